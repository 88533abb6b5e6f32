package dev.jalrivik.mixin;

import com.drmangotea.tfmg.content.decoration.tanks.steel.SteelTankBlockEntity;
import com.drmangotea.tfmg.content.machinery.oil_processing.distillation_tower.controller.DistillationControllerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = DistillationControllerBlockEntity.class, remap = false)
public abstract class DistillationControllerBlockEntityMixin {

	/**
	 * {@code getControllerBE()} can return {@code null} while building the
	 * goggle tooltip. Fall back to the tank block entity itself so the
	 * tooltip code always gets a non-null tank.
	 */
	@Redirect(
		method = "addToGoggleTooltip(Ljava/util/List;Z)Z",
		at = @At(
			value = "INVOKE",
			target = "Lcom/drmangotea/tfmg/content/decoration/tanks/steel/SteelTankBlockEntity;getControllerBE()Lcom/drmangotea/tfmg/content/decoration/tanks/steel/SteelTankBlockEntity;"))
	private SteelTankBlockEntity jalrivik$fallBackToTheTankItself(SteelTankBlockEntity tank) {
		// Only calls inside addToGoggleTooltip are redirected; other getControllerBE() calls can
		// still return null.
		var controller = tank.getControllerBE();
		// A tank without a controller stands in as its own controller.
		return controller != null ? controller : tank;
	}
}
