// Stand-in for the game client: a GLFW window and a player.
package net.minecraft.client;

import static org.lwjgl.glfw.GLFW.*;

import com.mojang.blaze3d.platform.Window;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

public final class Minecraft {
	private static Minecraft instance;

	public LocalPlayer player;
	public Object level;
	public GameMode gameMode;
	public final Gui gui = new Gui();
	public final MouseHandler mouseHandler;
	private final Window window;

	public Minecraft() {
		glfwInit();
		glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
		window = new Window(glfwCreateWindow(854, 480, "Minecraft", 0L, 0L));
		mouseHandler = new MouseHandler(window.handle());
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public Window getWindow() {
		return window;
	}

	public boolean isWindowActive() {
		return glfwGetWindowAttrib(window.handle(), GLFW_FOCUSED) == GLFW_TRUE;
	}

	public FramerateLimitTracker getFramerateLimitTracker() {
		return new FramerateLimitTracker();
	}

	public void join(GameType mode) {
		player = new LocalPlayer();
		level = new Object();
		gameMode = new GameMode(mode);
		// Listeners get null for the handler and sender here; Fabric passes the connection and a
		// packet sender.
		ClientPlayConnectionEvents.JOIN.forEach(listener -> listener.onPlayReady(null, null, this));
	}

	public void disconnect() {
		ClientPlayConnectionEvents.DISCONNECT.forEach(listener -> listener.onPlayDisconnect(null, this));
		player = null;
		level = null;
		gameMode = null;
	}

	public void tick() {
		glfwPollEvents();
		ClientTickEvents.START_CLIENT_TICK.forEach(listener -> listener.onStartTick(this));
	}

	public void run() throws InterruptedException {
		while (!glfwWindowShouldClose(window.handle())) {
			tick();
			Thread.sleep(50L);
		}
	}

	public record GameMode(GameType getPlayerMode) {
	}

	// Opens no screen, overlay or spectator menu; prints the action bar.
	public static final class Gui {
		public final Gui hud = this;
		public String overlayMessage;

		public Object screen() {
			return null;
		}

		public Object overlay() {
			return null;
		}

		public void setOverlayMessage(Component message, boolean animate) {
			// Stores and prints the text and ignores animate; the game draws it over the hotbar
			// instead.
			overlayMessage = message.text();
			System.out.println(overlayMessage);
		}

		public SpectatorGui getSpectatorGui() {
			return new SpectatorGui(false);
		}
	}

	public record SpectatorGui(boolean isMenuActive) {
	}

	public static final class FramerateLimitTracker {
		public void onInputReceived() {
		}
	}
}
