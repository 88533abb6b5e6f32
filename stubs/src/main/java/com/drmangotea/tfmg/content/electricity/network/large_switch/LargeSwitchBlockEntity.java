// Stand-in for the target mod's large switch: each lazy tick reconnects, and reconnects are counted.
package com.drmangotea.tfmg.content.electricity.network.large_switch;

public class LargeSwitchBlockEntity {

	public int reconnects;

	public void lazyTick() {
		onPlaced();
	}

	public void onPlaced() {
		reconnects++;
	}
}
