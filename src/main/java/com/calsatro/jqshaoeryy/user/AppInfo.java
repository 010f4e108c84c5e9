package com.calsatro.jqshaoeryy.user;

/**
 * The app's entry in the old server's app list; content holds the recommended apps as a JSON list
 * of menu rows.
 */
public class AppInfo {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
