/*
 * Holds one paragraph's time range, order, index, screen offsets, title, text, label and
 * visibility in public fields set by the constructor. Two instances are equal when startMs and
 * offsetY match, whatever the other fields hold.
 */
package audio.player;

public class ParagraphInfo {
	public int startMs;
	public int endMs;
	public int order;
	public int offsetX;
	public int offsetY;
	public String title;
	public String text;
	public String label;
	public boolean visible;

	public int index;

	public ParagraphInfo(int startMs, int endMs, int index, int order,
			int offsetX, int offsetY, String title, String text, String label,
			boolean visible) {
		super();
		this.startMs = startMs;
		this.endMs = endMs;
		this.index = index;
		this.order = order;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.title = title;
		this.text = text;
		this.label = label;
		this.visible = visible;
	}

	public boolean equals(Object o) {
		// A null argument fails instanceof, so it returns false.
		if (o instanceof ParagraphInfo) {
			return ((this.startMs == ((ParagraphInfo) o).startMs) && (this.offsetY == ((ParagraphInfo) o).offsetY));
		} else {
			return false;
		}
	}

}
