package com.calsatro.jqshaoeryy.kewen;

/** One textbook note of a unit: its title and its body as HTML. */
public class KewenNote {

    private String title;
    private String datalist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatalist() {
        return datalist;
    }

    public void setDatalist(String datalist) {
        this.datalist = datalist;
    }
}
