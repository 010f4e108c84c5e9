package diandu;

/** One point-reading section of a lesson (old server): its sentence, translation and audio. */
public class DianduUnitSection {

    private String en;
    private String zh;
    private String mp3url;

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getMp3url() {
        return mp3url;
    }

    public void setMp3url(String mp3url) {
        this.mp3url = mp3url;
    }
}
