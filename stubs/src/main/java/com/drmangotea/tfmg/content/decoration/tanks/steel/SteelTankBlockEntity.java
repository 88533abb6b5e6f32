// Stand-in for the target mod's steel tank: its tooltip reads the fluid of its controller.
package com.drmangotea.tfmg.content.decoration.tanks.steel;

import java.util.List;

import net.minecraft.network.chat.Component;

public class SteelTankBlockEntity {

	public SteelTankBlockEntity controller;
	public int fluidAmount;

	public SteelTankBlockEntity getControllerBE() {
		return controller;
	}

	public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
		tooltip.add(new Component(getControllerBE().fluidAmount + " mB"));
		return true;
	}
}
