package com.calsatro.jqshaoeryy.entity;

/** An error reply of the old server. */
public class Err {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
