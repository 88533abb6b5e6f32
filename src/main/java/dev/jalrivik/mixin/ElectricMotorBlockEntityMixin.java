package dev.jalrivik.mixin;

import com.drmangotea.tfmg.content.electricity.utilities.electric_motor.ElectricMotorBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * {@code ElectricMotorBlockEntity.onNetworkChanged} calls
 * {@code updateNextTick()}; only do it when the passed voltage or power
 * usage differs from the entity's current values.
 */
@Mixin(value = ElectricMotorBlockEntity.class, remap = false)
public abstract class ElectricMotorBlockEntityMixin {

    /**
     * The handler takes the target instance, then onNetworkChanged's two int arguments in (II)
     * order.
     */
    @Redirect(method = "onNetworkChanged(II)V", at = @At(value = "INVOKE", target = "Lcom/drmangotea/tfmg/content/electricity/utilities/electric_motor/ElectricMotorBlockEntity;updateNextTick()V"))
    private void jalrivik$onlyWhenSomethingChanged(ElectricMotorBlockEntity self, int voltage, int powerUsage) {
        // Compares against values read at the moment of the call. If both match, the update is
        // dropped and never retried later.
        if (voltage != self.getData().getVoltage() || powerUsage != self.getPowerUsage())
            self.updateNextTick();
    }
}
