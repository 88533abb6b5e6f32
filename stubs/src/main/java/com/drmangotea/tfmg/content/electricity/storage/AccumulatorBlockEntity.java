// Stand-in for the target mod's accumulator: each tick asks for an update, and updates are counted.
package com.drmangotea.tfmg.content.electricity.storage;

public class AccumulatorBlockEntity {

	public int updates;

	public void tick() {
		updateNextTick();
	}

	public void updateNextTick() {
		updates++;
	}
}
