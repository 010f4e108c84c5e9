/*
 * Plain bean of a textbook record as the server and fastjson see it: private fields with get and
 * set pairs plus three public fields that fastjson reads and writes directly. Every value except
 * the book id number and the active flag is kept as a string, so callers do any number parsing
 * themselves.
 */
package com.calsatro.jqshaoeryy.book;

/**
 * The chosen textbook. Stored as JSON in the account settings and read back with fastjson, so it
 * keeps a public no-arg constructor and bean accessors. Prices are strings of cents.
 */
public class Book {

    /**
     * Public fields have no accessors; fastjson maps them by their own names.
     */
    public String has_textbook;
    public String has_exer;
    public String photourl;

    private String id;
    private String name;
    private String body;
    private String grade;
    private String semester;
    private String publisher;
    private String photo;
    private String price;
    private String sale_price;
    private String detail;
    private String ad_info;
    private String status;
    /**
     * A string flag, kept exactly as the server sends it.
     */
    private String has_diandu;
    private String other_book_id;
    /**
     * An int, so a missing key leaves 0.
     */
    private int czqsb_book_id;
    private boolean active;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAd_info() {
        return ad_info;
    }

    public void setAd_info(String ad_info) {
        this.ad_info = ad_info;
    }

    /**
     * status has a setter but no getter, so fastjson fills it when reading yet leaves it out of
     * the JSON written back.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getHas_diandu() {
        return has_diandu;
    }

    public void setHas_diandu(String has_diandu) {
        this.has_diandu = has_diandu;
    }

    public String getOther_book_id() {
        return other_book_id;
    }

    public void setOther_book_id(String other_book_id) {
        this.other_book_id = other_book_id;
    }

    /**
     * Setter only, so this value is also read from JSON but not written back by fastjson.
     */
    public void setCzqsb_book_id(int czqsb_book_id) {
        this.czqsb_book_id = czqsb_book_id;
    }

    /**
     * fastjson maps the isActive and setActive pair to the key "active".
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
