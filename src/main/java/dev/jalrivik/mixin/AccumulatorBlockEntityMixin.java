/*
 * Sends the updateNextTick() call inside AccumulatorBlockEntity.tick() through a per-entity
 * counter, so only one in every 21 such calls reaches the real method.
 */
package dev.jalrivik.mixin;

import com.drmangotea.tfmg.content.electricity.storage.AccumulatorBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Throttles the {@code updateNextTick()} call made from
 * {@code AccumulatorBlockEntity.tick()}: after each real call, the next 20
 * calls are skipped.
 */
@Mixin(value = AccumulatorBlockEntity.class, remap = false)
public abstract class AccumulatorBlockEntityMixin {

    /**
     * Per-entity count of redirected calls still to skip; it starts at 0, so the first call passes
     * through.
     */
    @Unique
    private int jalrivik$emptyCooldown;

    @Redirect(method = "tick()V", at = @At(value = "INVOKE", target = "Lcom/drmangotea/tfmg/content/electricity/storage/AccumulatorBlockEntity;updateNextTick()V"))
    private void jalrivik$throttleEmptyUpdate(AccumulatorBlockEntity self) {
        if (jalrivik$emptyCooldown > 0) {
            jalrivik$emptyCooldown--;
        } else {
            // The reset comes before the real call; the next 20 calls count it down to 0, and the
            // 21st runs again.
            jalrivik$emptyCooldown = 20;
            self.updateNextTick();
        }
    }
}
