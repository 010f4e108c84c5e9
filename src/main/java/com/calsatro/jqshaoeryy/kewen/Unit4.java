/*
 * A plain holder for a unit's book id, unit id and name, with a getter and setter for each and no
 * other logic. Nothing is checked, so any field may be null.
 */
package com.calsatro.jqshaoeryy.kewen;

/** One unit of the text-reading list (old server). */
public class Unit4 {

    private String book_id;
    private String unit_id;
    private String name;

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
