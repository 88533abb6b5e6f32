// Stand-in for the target mod's electrical network: its members, and the cable current each one gets.
package com.drmangotea.tfmg.content.electricity.base;

import java.util.ArrayList;
import java.util.List;

public class ElectricalNetwork {

	public List<IElectric> members = new ArrayList<>();

	public void add(IElectric member) {
		members.add(member);
	}

	public static float getCableCurrent(IElectric member) {
		return member.getData().getVoltage() / 10f;
	}

	public void updateNetwork() {
		for (IElectric member : members)
			member.getData().cableCurrent = getCableCurrent(member);
	}
}
