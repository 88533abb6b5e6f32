/*
 * Cancels the engine's goggle tooltip at its start and returns false when the block entity is
 * neither a controller nor linked to one, so the original tooltip code never runs in that state.
 */
package dev.jalrivik.mixin;

import com.drmangotea.tfmg.content.engines.types.regular_engine.RegularEngineBlockEntity;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RegularEngineBlockEntity.class, remap = false)
public abstract class RegularEngineBlockEntityMixin {

	@Inject(method = "addToGoggleTooltip(Ljava/util/List;Z)Z", at = @At("HEAD"), cancellable = true)
	private void jalrivik$skipTooltipWithoutController(List<Component> tooltip, boolean isPlayerSneaking,
		CallbackInfoReturnable<Boolean> cir) {
		RegularEngineBlockEntity self = (RegularEngineBlockEntity) (Object) this;
		// Because of short-circuiting, getControllerBE() is only called for non-controllers, so a
		// controller always keeps its tooltip.
		if (!self.isController() && self.getControllerBE() == null)
			cir.setReturnValue(false);
	}
}
