package dev.jalrivik.mixin;

import com.drmangotea.tfmg.content.electricity.base.ElectricBlockValues;

import dev.jalrivik.OneShotActionQueue;

import java.util.List;
import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ElectricBlockValues.class, remap = false)
public abstract class ElectricBlockValuesMixin {

	@Shadow
	public List<Consumer<Integer>> scheduledActions;

	/**
	 * Replaces {@code scheduledActions} with a OneShotActionQueue, which drains
	 * itself on every {@code forEach} so each scheduled action runs once.
	 */
	@Inject(method = "<init>(J)V", at = @At("RETURN"))
	private void jalrivik$oneShotActionQueue(long time, CallbackInfo ci) {
		// Runs at constructor return, so any list, and any entries, the constructor set up are
		// replaced by an empty queue.
		this.scheduledActions = new OneShotActionQueue<>();
	}
}
