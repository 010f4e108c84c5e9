/*
 * Plain bean that holds the user's id, book id, nickname, avatar URL and union id, all as strings.
 * Each field is null until its setter runs, and each getter returns the field unchanged.
 */
package com.calsatro.jqshaoeryy.user;

/** The signed-in user as the old server stores it. */
public class UserInfo {

    private String id;
    private String book_id;
    private String nickname;
    private String headimgurl;
    /**
     * Nothing here checks or derives these values.
     */
    private String unionid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
