/*
 * Runs after the client handles a player-abilities packet and passes the packet's flying speed to
 * the shared state. There it becomes the speed to restore, and the chosen multiplier is applied
 * again if the mode is eligible. Hooking the end means the custom speed is written after the
 * packet has been handled.
 */
package com.fentator.mixin;

import com.fentator.SpeedUpClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public abstract class ClientPacketListenerMixin {
	@Inject(method = "handlePlayerAbilities", at = @At("TAIL"))
	private void speedup$abilities(ClientboundPlayerAbilitiesPacket packet, CallbackInfo ci) {
		SpeedUpClient.SPEED.abilitiesUpdated(Minecraft.getInstance(), packet.getFlyingSpeed());
	}
}
