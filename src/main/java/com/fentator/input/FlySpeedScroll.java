/*
 * Turns mouse-wheel input into fly-speed steps. This only happens when Ctrl is held in an eligible
 * mode, with no screen, overlay or spectator menu open, and with the mouse grabbed in the active
 * window. Partial deltas build up in ScrollSteps until a whole step forms, which is passed to the
 * shared speed state. handle returns true whenever the conditions hold and the delta is finite and
 * nonzero, even if no step results yet.
 */
package com.fentator.input;

import com.fentator.SpeedUpClient;
import com.fentator.flight.FlySpeedState;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

public final class FlySpeedScroll {
	private final ScrollSteps steps = new ScrollSteps();

	public boolean canHandle(Minecraft client) {
		if (!FlySpeedState.eligible(client)
				|| client.gui.screen() != null
				|| client.gui.overlay() != null
				|| !client.mouseHandler.isMouseGrabbed()
				|| !client.isWindowActive()
				|| client.gui.hud.getSpectatorGui().isMenuActive()) {
			return false;
		}

		long window = client.getWindow().handle();
		return GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS
				|| GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS;
	}

	public boolean handle(Minecraft client, long window, double vertical) {
		// An event from another window, or one arriving when scrolling can't apply, also discards
		// partial progress.
		if (window != client.getWindow().handle() || !canHandle(client)) {
			reset();
			return false;
		}

		if (!Double.isFinite(vertical) || vertical == 0.0) {
			return false;
		}

		client.getFramerateLimitTracker().onInputReceived();
		int direction = steps.accept(vertical, System.nanoTime());
		if (direction != 0) {
			SpeedUpClient.SPEED.change(client, direction);
		}
		return true;
	}

	public void reset() {
		steps.reset();
	}
}
