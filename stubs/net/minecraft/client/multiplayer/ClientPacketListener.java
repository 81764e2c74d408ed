// Stand-in for the game's connection.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;

public final class ClientPacketListener {
	public void handlePlayerAbilities(ClientboundPlayerAbilitiesPacket packet) {
		// Copies only fly speed; the game copies all abilities.
		Minecraft.getInstance().player.getAbilities().setFlyingSpeed(packet.getFlyingSpeed());
	}
}
