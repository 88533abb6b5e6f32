/*
 * Patches the electrical network so add() ignores a member whose id is already listed, and so
 * getCableCurrent() runs at most once per updateNetwork() call. The two unique fields hold that
 * per-update cache: the flag is cleared on entry and exit, and the redirect fills it on first use.
 */
package dev.jalrivik.mixin;

import com.drmangotea.tfmg.content.electricity.base.ElectricalNetwork;
import com.drmangotea.tfmg.content.electricity.base.IElectric;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ElectricalNetwork.class, remap = false)
public abstract class ElectricalNetworkMixin {

	@Unique
	private boolean jalrivik$currentValid;
	@Unique
	private float jalrivik$current;

	// Adds the member only if no member with the same id is present yet.
	@Inject(method = "add(Lcom/drmangotea/tfmg/content/electricity/base/IElectric;)V", at = @At("HEAD"), cancellable = true)
	private void jalrivik$addWithoutGarbage(IElectric member, CallbackInfo ci) {
		long id = member.getData().getId();
		List<IElectric> myMembers = ((ElectricalNetwork) (Object) this).members;
		int n = myMembers.size();
		// Linear scan over members by id; a match cancels the original add, so nothing is
		// inserted.
		for (int i = 0; i < n; i++) {
			if (myMembers.get(i).getData().getId() == id) {
				ci.cancel();
				return;
			}
		}

		myMembers.add(member);
		// Cancelling after the manual add stops the original method body from inserting the member
		// a second time.
		ci.cancel();
	}

	// getCableCurrent() is computed once per updateNetwork() call and the
	// result is reused for every later call within the same update.
	@Inject(method = "updateNetwork()V", at = @At("HEAD"))
	private void jalrivik$invalidateOnEnter(CallbackInfo ci) {
		this.jalrivik$currentValid = false;
	}

	@Inject(method = "updateNetwork()V", at = @At("RETURN"))
	private void jalrivik$invalidateOnExit(CallbackInfo ci) {
		this.jalrivik$currentValid = false;
	}

	@Redirect(
		method = "updateNetwork()V",
		at = @At(
			value = "INVOKE",
			target = "Lcom/drmangotea/tfmg/content/electricity/base/ElectricalNetwork;getCableCurrent(Lcom/drmangotea/tfmg/content/electricity/base/IElectric;)F"))
	private float jalrivik$cachedCableCurrent(IElectric member) {
		if (!this.jalrivik$currentValid) {
			// Only the first member seen in an update goes to the real calculation; every later
			// call in that update gets this same value, whatever member it passes.
			this.jalrivik$current = ElectricalNetwork.getCableCurrent(member);
			this.jalrivik$currentValid = true;
		}

		return this.jalrivik$current;
	}

}
