/*
 * Shows the multiplier as an overlay message, such as "Fly Speed: 4x".
 */
package com.fentator.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class FlySpeedHud {
	private FlySpeedHud() {
	}

	public static void show(Minecraft client, String multiplier) {
		client.gui.hud.setOverlayMessage(Component.literal("Fly Speed: " + multiplier + "x"), false);
	}
}
