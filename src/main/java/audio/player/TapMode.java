/*
 * Names two tap modes; copyValues returns a new array holding both constants.
 */
package audio.player;

public enum TapMode {
	CLICK,
	MARK ;

	private TapMode() {
	}

	public static TapMode[] copyValues() {
		TapMode[] values = TapMode.values();

		TapMode[] dst = new TapMode[values.length];

		System.arraycopy(values, 0, dst, 0, values.length);

		return dst;
	}

}
