package app.model;

/**
 * One unit of the current book as the unit lists show it: id, name, cover image file and the
 * base url of that image, and the studied/total word counts. The legacy "units" reply is parsed
 * into it with fastjson, so it keeps a public no-arg constructor and bean accessors.
 */
public class ListenUnit {

    public String url;

    private String id;
    private String bookId;
    private String name;
    private String title;
    private String imageName;
    private String index;
    private String total;
    private String studied;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStudied() {
        return studied;
    }

    public void setStudied(String studied) {
        this.studied = studied;
    }
}
