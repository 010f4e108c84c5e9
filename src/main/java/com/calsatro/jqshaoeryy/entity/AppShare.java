package com.calsatro.jqshaoeryy.entity;

/** One entry of the share list: its text and its image. */
public class AppShare {

    private String info;
    private String photo;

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
}
