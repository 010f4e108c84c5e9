/*
 * Lists the states AudioPlayer moves through; copyValues returns a new array of the constants on
 * each call.
 */
package audio.player;

public enum PlayerState {
	INVALID, ERROR, PREPARING, PREPARED, PLAYING, SEEK_TO_ING, PAUSE;

	private PlayerState() {
	}

	public static PlayerState[] copyValues() {
		PlayerState[] values = PlayerState.values();

		PlayerState[] dst = new PlayerState[values.length];

		System.arraycopy(values, 0, dst, 0, values.length);

		return dst;
	}

}
