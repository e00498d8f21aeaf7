package util;

/** Angle helpers, in degrees. */
public final class AngleUtils {
	private AngleUtils() {
	}

	/** The same direction as angle, brought into [0, 360): 414 gives 54 and -90 gives 270. */
	public static float normalize(float angle) {
		float a = angle % 360f;
		return a < 0 ? a + 360f : a;
	}
}
