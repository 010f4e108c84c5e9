package com.calsatro.jqshaoeryy.user;

/**
 * One row of the "me" menu: title, a second line, a note on the right (title3), the screen it
 * opens (a class name) or else the link it opens.
 */
public class UserCenterItem {

    private String title;
    private String title2;
    private String title3;
    private String classname;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
