/*
 * Integration tests that boot the mod under the stub loader with Mixin applied, then drive a real
 * GLFW window with xdotool so that Ctrl+wheel input passes through the scroll mixin. Each test
 * starts from a fresh creative player with the game's scroll total reset. Every xdotool call ticks
 * the client afterwards, so polled input and tick listeners run before the assertions. Fly speed
 * is read back after a tick in a chosen game mode, and server ability packets are simulated
 * through the packet listener. The last test checks the scroll accumulator and speed-step clamping
 * directly, without the window.
 */
package com.fentator;

import static net.minecraft.world.level.GameType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fentator.flight.SpeedSteps;
import com.fentator.input.ScrollSteps;
import java.util.Arrays;
import net.fabricmc.loader.ModLoader;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.*;

// Starts the mod as the loader's main does; xdotool drives the window.
class SpeedUpClientTest {
	static Minecraft client;

	@BeforeAll
	static void start() throws Exception {
		client = ModLoader.start();
		xdotool("mousemove 100 100");
	}

	@BeforeEach
	void rejoin() {
		// Firing DISCONNECT then JOIN puts the mod through the same events as a real rejoin, and
		// zeroing scrolled makes each test count only its own wheel input.
		client.disconnect();
		client.join(CREATIVE);
		client.mouseHandler.scrolled = 0;
	}

	static void xdotool(String args) throws Exception {
		new ProcessBuilder(("xdotool " + args).split(" ")).start().waitFor();
		// The tick makes GLFW deliver the queued input to the scroll callback and runs the
		// START_CLIENT_TICK listeners.
		client.tick();
	}

	// Ctrl held over wheel notches: 4 up, 5 down.
	static void ctrlScroll(String buttons) throws Exception {
		try {
			// For "455" the replace builds "keydown Control_L click 4 click 5 click 5". The keyup
			// is in finally, so Ctrl is released even if this command throws.
			xdotool("keydown Control_L" + buttons.replaceAll(".", " click $0"));
		} finally {
			xdotool("keyup Control_L");
		}
	}

	static float speedIn(GameType mode) {
		client.gameMode = new Minecraft.GameMode(mode);
		// The tick lets the tick listeners apply the speed for the new mode before it is read.
		client.tick();
		return client.player.getFlyingSpeed();
	}

	static void serverSends(float speed) {
		new ClientPacketListener().handlePlayerAbilities(new ClientboundPlayerAbilitiesPacket(speed));
	}

	@Test
	void loadAppliesBothMixins() {
		assertTrue(Arrays.toString(MouseHandler.class.getDeclaredMethods()).contains("speedup$"));
		assertTrue(Arrays.toString(ClientPacketListener.class.getDeclaredMethods()).contains("speedup$"));
	}

	@Test
	void ctrlWheelStepsTheFlySpeed() throws Exception {
		// Up, down, down nets one notch down, which shows as 0.75x. scrolled staying 0 shows that
		// all three notches were consumed.
		ctrlScroll("455");
		assertEquals("Fly Speed: 0.75x", client.gui.overlayMessage);
		assertEquals(0.05F * 0.75F, speedIn(CREATIVE));
		assertEquals(0, client.mouseHandler.scrolled);
	}

	@Test
	void otherWheelReachesTheGame() throws Exception {
		// A plain notch reaches the game, making scrolled -1. In survival even a Ctrl notch passes
		// through, making -2, and the speed stays at the default 0.05.
		xdotool("click 5");
		speedIn(SURVIVAL);
		ctrlScroll("5");
		assertEquals(-2, client.mouseHandler.scrolled);
		assertEquals(0.05F, speedIn(SURVIVAL));
	}

	@Test
	void leavingCreativeGivesTheServerSpeedBack() throws Exception {
		ctrlScroll("44");
		assertEquals(0.05F, speedIn(SURVIVAL));
		assertEquals(0.2F, speedIn(SPECTATOR));
		// A replaced player object still gets the stepped spectator speed on the next tick.
		client.player = new LocalPlayer();
		assertEquals(0.2F, speedIn(SPECTATOR));
	}

	@Test
	void resentAbilitiesBecomeTheBaseline() throws Exception {
		ctrlScroll("4");
		// After one notch up, a resent 0.07 leaves creative at the stepped 0.1 but becomes what
		// survival gets.
		serverSends(0.07F);
		assertEquals(0.1F, speedIn(CREATIVE));
		assertEquals(0.07F, speedIn(SURVIVAL));
	}

	@Test
	void rejoinStartsOverFromTheNewPlayer() throws Exception {
		ctrlScroll("44");
		serverSends(0.07F);
		// After rejoining, survival returns to the new player's 0.05 rather than the 0.07 sent
		// earlier.
		rejoin();
		ctrlScroll("4");
		assertEquals(0.1F, speedIn(CREATIVE));
		assertEquals(0.05F, speedIn(SURVIVAL));
	}

	@Test
	void smallDeltasAddUpToNotchesThatClampAtBothEnds() {
		ScrollSteps steps = new ScrollSteps();
		long now = 1_000_000_000L;
		// Nine 0.1 deltas stay below one notch; the tenth completes it.
		for (int i = 1; i < 10; i++) {
			assertEquals(0, steps.accept(0.1, now));
		}
		assertEquals(1, steps.accept(0.1, now));
		// A 3.0 delta still yields just 1. The two 0.6 deltas that follow, the second 300 ms
		// later, yield none, and back-to-back -0.6 deltas yield -1.
		assertEquals(1, steps.accept(3.0, now));
		assertEquals(0, steps.accept(0.6, now));
		assertEquals(0, steps.accept(0.6, now += 300_000_000L));
		assertEquals(0, steps.accept(-0.6, now));
		assertEquals(-1, steps.accept(-0.6, now));
		// Step indices clamp to 0 at the bottom and 11 at the top.
		assertEquals(0, SpeedSteps.step(0, -1));
		assertEquals(11, SpeedSteps.step(11, 1));
	}
}
