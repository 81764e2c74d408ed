/*
 * Wires the shared speed state and scroll accumulator into client lifecycle events: both are
 * cleared when joining or leaving a server, and the speed is reconciled on join and at the start
 * of every tick. Partial scroll progress is dropped whenever scrolling can't change the speed.
 */
package com.fentator;

import com.fentator.flight.FlySpeedState;
import com.fentator.input.FlySpeedScroll;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public final class SpeedUpClient implements ClientModInitializer {
	public static final FlySpeedState SPEED = new FlySpeedState();
	public static final FlySpeedScroll SCROLL = new FlySpeedScroll();

	@Override
	public void onInitializeClient() {
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
			SPEED.reset();
			SCROLL.reset();
			SPEED.reconcile(client);
		});
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			SPEED.reset();
			SCROLL.reset();
		});
		ClientTickEvents.START_CLIENT_TICK.register(client -> {
			SPEED.reconcile(client);
			if (!SCROLL.canHandle(client)) {
				SCROLL.reset();
			}
		});
	}
}
