/*
 * Holds one question's metadata (title, text, hint, type id, count and score) in public fields
 * with setters, and offers getters only for the title and text.
 */
package app.exercise;

public class QuestionInfo {
    public String title;

    public QuestionInfo() {
    }

    public int count;
    public int score;
    public String text;
    public String hint;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int typeId;

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getText() {
        return text;
    }
}
