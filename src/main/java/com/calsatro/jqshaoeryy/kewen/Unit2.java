package com.calsatro.jqshaoeryy.kewen;

/** One lesson of the text-reading grid (old server), e.g. "Lesson 3" or "Unit 2". */
public class Unit2 {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
