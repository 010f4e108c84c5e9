/*
 * Holds three strings (content, title and subtitle) as public fields, also read and written
 * through matching getters and setters that do no checks.
 */
package app.model;

public class WordTextHolder {

    public String content;
    public String title;
    public String subtitle;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
