/*
 * Throttles the reconnect that lazyTick() performs through onPlaced(), using a per-instance
 * countdown kept in a unique field.
 */
package dev.jalrivik.mixin;

import com.drmangotea.tfmg.content.electricity.network.large_switch.LargeSwitchBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = LargeSwitchBlockEntity.class, remap = false)
public abstract class LargeSwitchBlockEntityMixin {

	@Unique
	private int jalrivik$reconnectCooldown;

	// Rate-limits the onPlaced() reconnect done from lazyTick().
	@Redirect(
		method = "lazyTick()V",
		at = @At(
			value = "INVOKE",
			target = "Lcom/drmangotea/tfmg/content/electricity/network/large_switch/LargeSwitchBlockEntity;onPlaced()V"))
	private void jalrivik$throttleReconnect(LargeSwitchBlockEntity instance) {
		if (this.jalrivik$reconnectCooldown > 0) {
			this.jalrivik$reconnectCooldown--;
			return;
		}

		// After a real reconnect, the next ten lazyTick() calls are skipped, so onPlaced() runs on
		// at most one call in eleven. The counter starts at zero, so the first call reconnects.
		this.jalrivik$reconnectCooldown = 10;
		instance.onPlaced();
	}

}
