// Stand-in for the target mod's engine: its tooltip reads the speed of its controller, itself when it is one.
package com.drmangotea.tfmg.content.engines.types.regular_engine;

import java.util.List;

import net.minecraft.network.chat.Component;

public class RegularEngineBlockEntity {

	public boolean controller;
	public RegularEngineBlockEntity controllerBE;
	public int speed;

	public boolean isController() {
		return controller;
	}

	public RegularEngineBlockEntity getControllerBE() {
		return controllerBE;
	}

	public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
		tooltip.add(new Component((isController() ? this : getControllerBE()).speed + " RPM"));
		return true;
	}
}
