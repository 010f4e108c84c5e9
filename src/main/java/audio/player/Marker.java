/*
 * Holds a time in milliseconds and an integer percent, and compares markers by timeMs alone.
 */
package audio.player;

public class Marker {
	public int timeMs;
	public int percent;

	public Marker(int timeMs, int percent) {
		this.timeMs = timeMs;
		this.percent = percent;
	}

	@Override
	public boolean equals(Object o) {
		return o == this ||
				(o instanceof Marker ) && ((Marker) o).timeMs == this.timeMs ;
	}
}
