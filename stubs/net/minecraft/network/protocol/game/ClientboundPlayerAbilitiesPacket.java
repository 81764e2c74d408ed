// Stand-in for the abilities packet.
package net.minecraft.network.protocol.game;

public record ClientboundPlayerAbilitiesPacket(float getFlyingSpeed) {
}
