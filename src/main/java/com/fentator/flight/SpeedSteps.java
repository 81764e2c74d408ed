/*
 * Holds twelve speed multipliers with matching labels, indexed together. step moves at most one
 * entry per call, whatever the direction's size.
 */
package com.fentator.flight;

public final class SpeedSteps {
	public static final int DEFAULT_INDEX = 4;

	private static final float[] VALUES = {0.1F, 0.25F, 0.5F, 0.75F, 1.0F, 2.0F, 4.0F, 8.0F, 10.0F, 12.0F, 14.0F, 16.0F};
	private static final String[] LABELS = {"0.1", "0.25", "0.5", "0.75", "1", "2", "4", "8", "10", "12", "14", "16"};

	private SpeedSteps() {
	}

	public static int step(int index, int direction) {
		// Clamped at both ends: step(11, 3) stays 11 and step(0, -1) stays 0.
		return Math.clamp(index + Integer.signum(direction), 0, VALUES.length - 1);
	}

	public static float multiplier(int index) {
		return VALUES[index];
	}

	public static String label(int index) {
		return LABELS[index];
	}
}
