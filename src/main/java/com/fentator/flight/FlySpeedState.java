/*
 * Keeps the local player's flying speed at the chosen multiplier of the base speed while in
 * creative or spectator mode, and remembers the server's speed to restore otherwise. reconcile
 * reacts to a new player object or a changed game mode. abilitiesUpdated records a fresh server
 * speed and reapplies the multiplier. change moves one step and shows the result. The applied flag
 * records whether the custom speed is currently written to the player.
 */
package com.fentator.flight;

import com.fentator.hud.FlySpeedHud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.GameType;

public final class FlySpeedState {
	/**
	 * Base speed that each multiplier scales; the default step's multiplier of 1.0 gives exactly
	 * this value.
	 */
	private static final float VANILLA_SPEED = 0.05F;

	private int index = SpeedSteps.DEFAULT_INDEX;
	private LocalPlayer trackedPlayer;
	private GameType trackedMode;
	private float serverSpeed = VANILLA_SPEED;
	private boolean applied;

	public static boolean eligible(Minecraft client) {
		if (client.player == null || client.level == null || client.gameMode == null) {
			return false;
		}

		GameType mode = client.gameMode.getPlayerMode();
		return mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
	}

	public void reset() {
		index = SpeedSteps.DEFAULT_INDEX;
		trackedPlayer = null;
		trackedMode = null;
		serverSpeed = VANILLA_SPEED;
		applied = false;
	}

	public void reconcile(Minecraft client) {
		if (client.player == null || client.gameMode == null) {
			return;
		}

		GameType mode = client.gameMode.getPlayerMode();
		// Compared by identity, so any new player object counts as replaced, even for the same
		// player.
		boolean replaced = trackedPlayer != client.player;
		if (replaced) {
			// A replacement player may have inherited the custom speed from the previous one.
			boolean copiedCustomSpeed = applied
					&& Float.compare(client.player.getAbilities().getFlyingSpeed(),
							VANILLA_SPEED * SpeedSteps.multiplier(index)) == 0;
			if (trackedPlayer == null) {
				// Only the first player after a reset seeds serverSpeed, and later replacements
				// keep the last known server value.
				serverSpeed = client.player.getAbilities().getFlyingSpeed();
			}
			trackedPlayer = client.player;
			applied = copiedCustomSpeed;
		}

		if (replaced || trackedMode != mode) {
			trackedMode = mode;
			if (eligible(client)) {
				apply();
			} else if (applied) {
				setSpeed(serverSpeed);
				applied = false;
			}
		}
	}

	/**
	 * The received speed becomes the value to restore on leaving an eligible mode, and the custom
	 * speed is applied again on top of it.
	 */
	public void abilitiesUpdated(Minecraft client, float receivedSpeed) {
		if (client.player == null || client.gameMode == null) {
			return;
		}

		trackedPlayer = client.player;
		trackedMode = client.gameMode.getPlayerMode();
		serverSpeed = receivedSpeed;
		applied = false;
		if (eligible(client)) {
			apply();
		}
	}

	public void change(Minecraft client, int direction) {
		if (!eligible(client)) {
			return;
		}

		// Runs first so that trackedPlayer points at the current player before apply writes to it.
		reconcile(client);
		index = SpeedSteps.step(index, direction);
		apply();
		FlySpeedHud.show(client, SpeedSteps.label(index));
	}

	private void apply() {
		// For example, index 6 gives 0.05 × 4.0 = 0.2.
		setSpeed(VANILLA_SPEED * SpeedSteps.multiplier(index));
		applied = true;
	}

	private void setSpeed(float speed) {
		if (Float.compare(trackedPlayer.getAbilities().getFlyingSpeed(), speed) != 0) {
			trackedPlayer.getAbilities().setFlyingSpeed(speed);
		}
	}
}
