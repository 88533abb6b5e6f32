// Stand-in for the target mod's electric motor: a network change asks for an update, and updates are counted.
package com.drmangotea.tfmg.content.electricity.utilities.electric_motor;

import com.drmangotea.tfmg.content.electricity.base.ElectricBlockValues;
import com.drmangotea.tfmg.content.electricity.base.IElectric;

public class ElectricMotorBlockEntity implements IElectric {

	private final ElectricBlockValues data = new ElectricBlockValues(0);
	private int powerUsage;
	public int updates;

	public ElectricBlockValues getData() {
		return data;
	}

	public int getPowerUsage() {
		return powerUsage;
	}

	public void onNetworkChanged(int voltage, int powerUsage) {
		updateNextTick();
		data.voltage = voltage;
		this.powerUsage = powerUsage;
	}

	public void updateNextTick() {
		updates++;
	}
}
