/*
 * Adds wheel deltas, each clamped to ±1, into whole steps. For example, 0.4, 0.4 and 0.3 sum to
 * 0.4, 0.8 and then 1.1, so the third call returns +1 and clears the remainder.
 */
package com.fentator.input;

public final class ScrollSteps {
	private static final long IDLE_NANOS = 250_000_000L;

	private double remainder;
	private long lastEvent;

	public int accept(double delta, long now) {
		if (!Double.isFinite(delta) || delta == 0.0) {
			return 0;
		}

		// Start over after a pause or when the scroll direction flips.
		if (now - lastEvent > IDLE_NANOS || Math.signum(delta) != Math.signum(remainder)) {
			remainder = 0.0;
		}
		lastEvent = now;
		remainder += Math.clamp(delta, -1.0, 1.0);
		// The small tolerance lets rounded sums such as ten additions of 0.1 still count as a full
		// step.
		if (Math.abs(remainder) + 1.0E-9 < 1.0) {
			return 0;
		}

		int direction = remainder > 0.0 ? 1 : -1;
		remainder = 0.0;
		return direction;
	}

	public void reset() {
		remainder = 0.0;
		lastEvent = 0L;
	}
}
