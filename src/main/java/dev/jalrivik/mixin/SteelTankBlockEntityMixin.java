/*
 * Cancels the steel tank's goggle tooltip at its start, returning false, whenever
 * getControllerBE() gives null, so the original tooltip method runs only for tanks that resolve a
 * controller.
 */
package dev.jalrivik.mixin;

import com.drmangotea.tfmg.content.decoration.tanks.steel.SteelTankBlockEntity;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SteelTankBlockEntity.class, remap = false)
public abstract class SteelTankBlockEntityMixin {
	/**
	 * Skips the goggle tooltip when this tank has no controller.
	 */
	@Inject(method = "addToGoggleTooltip(Ljava/util/List;Z)Z", at = @At("HEAD"), cancellable = true)
	private void jalrivik$skipTooltipWithoutController(List<Component> tooltip, boolean isPlayerSneaking,
		CallbackInfoReturnable<Boolean> cir) {
		// The null lookup alone decides here, with no controller-status check. Leaving the return
		// value unset lets the original method continue.
		if (((SteelTankBlockEntity) (Object) this).getControllerBE() == null)
			cir.setReturnValue(false);
	}
}
