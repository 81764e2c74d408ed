// Stand-in for the player, holding its own abilities.
package net.minecraft.client.player;

public final class LocalPlayer {
	private float flyingSpeed = 0.05F;

	public LocalPlayer getAbilities() {
		return this;
	}

	public float getFlyingSpeed() {
		return flyingSpeed;
	}

	public void setFlyingSpeed(float flyingSpeed) {
		this.flyingSpeed = flyingSpeed;
	}
}
