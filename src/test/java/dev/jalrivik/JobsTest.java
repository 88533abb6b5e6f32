package dev.jalrivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drmangotea.tfmg.content.decoration.tanks.steel.SteelTankBlockEntity;
import com.drmangotea.tfmg.content.electricity.base.ElectricBlockValues;
import com.drmangotea.tfmg.content.electricity.base.ElectricalNetwork;
import com.drmangotea.tfmg.content.electricity.base.IElectric;
import com.drmangotea.tfmg.content.electricity.network.large_switch.LargeSwitchBlockEntity;
import com.drmangotea.tfmg.content.electricity.storage.AccumulatorBlockEntity;
import com.drmangotea.tfmg.content.electricity.utilities.electric_motor.ElectricMotorBlockEntity;
import com.drmangotea.tfmg.content.engines.types.regular_engine.RegularEngineBlockEntity;
import com.drmangotea.tfmg.content.machinery.oil_processing.distillation_tower.controller.DistillationControllerBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.StandInLoader;

import org.junit.jupiter.api.Test;

// Runs inside the host stand-in (see HostSession): every target class here is the one Mixin patched.
class JobsTest {

	@Test
	void modLoadsAndEachMixinPatchesItsTarget() throws Exception {
		// start() returns the mod id first, then one line for each target entry across all Mixin
		// configs, loaded with the transformer applied.
		List<String> lines = StandInLoader.start();
		assertEquals(JalriVik.ID, lines.get(0));
		// Nine lines are the mod id plus eight target entries.
		assertEquals(9, lines.size());
	}

	@Test
	void accumulatorUpdatesOnceEveryTwentyOneTicks() {
		var accumulator = new AccumulatorBlockEntity();
		for (int tick = 1; tick <= 43; tick++) {
			accumulator.tick();
			// Expects an update on ticks 1, 22 and 43 and none in between: tick 21 gives 1 + 20/21
			// = 1, and tick 22 gives 1 + 21/21 = 2.
			assertEquals(1 + (tick - 1) / 21, accumulator.updates);
		}
	}

	@Test
	void largeSwitchReconnectsOnceEveryElevenLazyTicks() {
		var largeSwitch = new LargeSwitchBlockEntity();
		for (int tick = 1; tick <= 23; tick++) {
			largeSwitch.lazyTick();
			// Same pattern with a period of eleven: reconnects happen on lazy ticks 1, 12 and 23.
			assertEquals(1 + (tick - 1) / 11, largeSwitch.reconnects);
		}
	}

	@Test
	void motorUpdatesOnlyWhenVoltageOrPowerUsageChanges() {
		var motor = new ElectricMotorBlockEntity();
		// Voltage 0 and power usage 0 match the starting values, so no update is requested.
		motor.onNetworkChanged(0, 0);
		assertEquals(0, motor.updates);
		motor.onNetworkChanged(5, 0);
		assertEquals(1, motor.updates);
		motor.onNetworkChanged(5, 3);
		// Voltage stays 5, but power usage changes from 0 to 3, which is enough for a second
		// update.
		assertEquals(2, motor.updates);
	}

	@Test
	void networkAddsEachIdOnce() {
		var network = new ElectricalNetwork();
		var values = new ElectricBlockValues(1);
		IElectric first = () -> values, sameId = () -> new ElectricBlockValues(1), other = () -> new ElectricBlockValues(2);
		network.add(first);
		network.add(sameId);
		network.add(other);
		// sameId reports id 1 like first, so it is dropped. first stays, because it was added
		// earlier, and List.equals compares the lambdas by identity.
		assertEquals(List.of(first, other), network.members);
	}

	@Test
	void cableCurrentIsTheFirstMembersWithinOneUpdateAndFreshInTheNext() {
		var network = new ElectricalNetwork();
		var first = new ElectricBlockValues(1);
		var second = new ElectricBlockValues(2);
		first.voltage = 10;
		second.voltage = 20;
		network.add(() -> first);
		network.add(() -> second);
		network.updateNetwork();
		// Unpatched, second would get 20 / 10 = 2. Within one update it instead gets first's 10 /
		// 10 = 1.
		assertEquals(1f, second.cableCurrent);
		first.voltage = 30;
		network.updateNetwork();
		// The next update recomputes from first's new voltage: 30 / 10 = 3.
		assertEquals(3f, second.cableCurrent);
	}

	@Test
	void scheduledActionsRunInOneForEachPassOnly() {
		var values = new ElectricBlockValues(1);
		assertInstanceOf(OneShotActionQueue.class, values.scheduledActions);
		assertTrue(values.scheduledActions.isEmpty());
		List<String> ran = new ArrayList<>();
		values.scheduledActions.add(voltage -> {
			ran.add("first " + voltage);
			values.scheduledActions.add(next -> ran.add("queued " + next));
		});
		// A plain for-each iterates without running anything, and the size check below shows it
		// removes nothing.
		for (Consumer<Integer> action : values.scheduledActions)
			assertTrue(ran.isEmpty());
		assertEquals(1, values.scheduledActions.size());
		for (int pass = 1; pass <= 3; pass++) {
			int voltage = pass;
			// Pass 1 runs the first action with 1, which queues another. Pass 2 runs only the
			// queued action with 2, and pass 3 finds the queue empty. So actions added during a
			// pass wait for the next pass, and each action runs once.
			values.scheduledActions.forEach(action -> action.accept(voltage));
		}
		assertEquals(List.of("first 1", "queued 2"), ran);
	}

	@Test
	void steelTankTooltipNeedsAController() {
		var tank = new SteelTankBlockEntity();
		List<Component> tooltip = new ArrayList<>();
		// With no controller the stub would dereference null. Patched, it returns false and adds
		// no line.
		assertFalse(tank.addToGoggleTooltip(tooltip, false));
		assertTrue(tooltip.isEmpty());
		tank.controller = new SteelTankBlockEntity();
		tank.controller.fluidAmount = 500;
		assertTrue(tank.addToGoggleTooltip(tooltip, false));
		assertEquals(List.of(new Component("500 mB")), tooltip);
	}

	@Test
	void distillationTooltipReadsTheTankItselfWithoutItsController() {
		var distillation = new DistillationControllerBlockEntity();
		distillation.tank = new SteelTankBlockEntity();
		distillation.tank.fluidAmount = 100;
		List<Component> tooltip = new ArrayList<>();
		// With the tank having no controller, the tank's own 100 mB is shown.
		assertTrue(distillation.addToGoggleTooltip(tooltip, false));
		distillation.tank.controller = new SteelTankBlockEntity();
		distillation.tank.controller.fluidAmount = 800;
		// Once a controller exists, its 800 mB is shown instead of the tank's 100.
		assertTrue(distillation.addToGoggleTooltip(tooltip, false));
		assertEquals(List.of(new Component("100 mB"), new Component("800 mB")), tooltip);
	}

	@Test
	void engineTooltipNeedsAControllerUnlessItIsOne() {
		var engine = new RegularEngineBlockEntity();
		List<Component> tooltip = new ArrayList<>();
		// Neither a controller nor linked to one, so no line is added and the call returns false.
		assertFalse(engine.addToGoggleTooltip(tooltip, false));
		assertTrue(tooltip.isEmpty());
		engine.controller = true;
		engine.speed = 60;
		assertTrue(engine.addToGoggleTooltip(tooltip, false));
		var part = new RegularEngineBlockEntity();
		part.controllerBE = engine;
		// A part reads its controller's speed, here the same 60.
		assertTrue(part.addToGoggleTooltip(tooltip, false));
		assertEquals(List.of(new Component("60 RPM"), new Component("60 RPM")), tooltip);
	}
}
