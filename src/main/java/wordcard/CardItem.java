package wordcard;

/**
 * One tile of the word pairs game: its text, the text of its partner tile, which half of the pair
 * it is, and its state (shown, picked, and the pair check: null until checked).
 */
public class CardItem {

    private String text;
    private String subText;
    private String pairId;
    private boolean visible;
    private boolean selected;
    private Boolean correct;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setPairId(String pairId) {
        this.pairId = pairId;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Boolean isCorrect() {
        return correct;
    }

    public void setCorrect(Boolean correct) {
        this.correct = correct;
    }
}
