// Stand-in for the target mod's electric values of one block.
package com.drmangotea.tfmg.content.electricity.base;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Holds a fixed id, voltage, cable current and an initially empty list of actions.
 */
public class ElectricBlockValues {

	private final long id;
	public int voltage;
	public float cableCurrent;
	public List<Consumer<Integer>> scheduledActions;

	public ElectricBlockValues(long id) {
		this.id = id;
		this.scheduledActions = new ArrayList<>();
	}

	public long getId() {
		return id;
	}

	public int getVoltage() {
		return voltage;
	}
}
