package com.calsatro.jqshaoeryy.user;

/**
 * One ad of the start screen or the word-units banner: image file, its url base, the link it
 * opens and how (opentype 0 web page, 2 app store).
 */
public class Ads {

    public String photourl;
    public int opentype;
    private String id;
    private String info;
    private String photo;
    private String link;

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
