// Stand-in for the game's mouse handler.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public final class MouseHandler {
	public double scrolled;

	MouseHandler(long window) {
		GLFW.glfwSetScrollCallback(window, this::onScroll);
	}

	// No menu here releases the mouse.
	public boolean isMouseGrabbed() {
		return true;
	}

	// Stands for the game's own use of the wheel.
	private void onScroll(long window, double horizontal, double vertical) {
		scrolled += vertical;
	}
}
