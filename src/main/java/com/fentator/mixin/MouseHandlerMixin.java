/*
 * Intercepts the game's mouse-wheel callback and offers the window handle and vertical delta to
 * SpeedUpClient.SCROLL first. When that handler reports the scroll as used, the callback is
 * cancelled, so the game's own wheel handling never runs for it.
 */
package com.fentator.mixin;

import com.fentator.SpeedUpClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {
	// At HEAD, so a consumed scroll never reaches the hotbar.
	@Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
	private void speedup$scroll(long window, double horizontal, double vertical, CallbackInfo ci) {
		if (SpeedUpClient.SCROLL.handle(Minecraft.getInstance(), window, vertical)) {
			ci.cancel();
		}
	}
}
