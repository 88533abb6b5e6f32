// Stand-in for the target mod's distillation controller: its tooltip reads the fluid of its tank's controller.
package com.drmangotea.tfmg.content.machinery.oil_processing.distillation_tower.controller;

import com.drmangotea.tfmg.content.decoration.tanks.steel.SteelTankBlockEntity;

import java.util.List;

import net.minecraft.network.chat.Component;

public class DistillationControllerBlockEntity {

	public SteelTankBlockEntity tank;

	public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
		tooltip.add(new Component(tank.getControllerBE().fluidAmount + " mB"));
		return true;
	}
}
