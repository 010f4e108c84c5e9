/*
 * Bean pair for one page of point reading: PageMain holds page data and its sentence list, and
 * QnBean holds the nested address objects of the old format. fastjson fills the public fields
 * directly and the private ones through their setters. Every number in a track (times, box edges,
 * sort) is a string, so whoever draws or plays a page parses it. Any list or nested object missing
 * from the JSON stays null, so readers check before use.
 */
package com.calsatro.jqshaoeryy.diandu;

import java.util.List;

/**
 * One textbook page for point reading: its image, its tracks (one per sentence: audio start and
 * end in seconds, the anchor rectangle as fractions of the page, English and Chinese text, the
 * audio file) and, in the old pages format, the qn block with full media addresses. Parsed from
 * and written to JSON with fastjson, so the names follow the server's keys.
 */
public class PageMain {

    /**
     * Public fields are read and written by fastjson directly, with no accessors.
     */
    public int pageindex;
    public String photo;
    public String photourl;
    public boolean if_free;

    /**
     * Kept as a string exactly as the server sends it.
     */
    private String page_id;
    private String page_name;
    private String page_url;
    /**
     * Null when the JSON has no qn object.
     */
    private QnBean qn;
    /**
     * Null when the JSON has no tracks key; an empty array gives an empty list.
     */
    private List<TracksBean> tracks;

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    /**
     * Setter only, so the page name is read from JSON but left out when fastjson writes this page
     * back.
     */
    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public QnBean getQn() {
        return qn;
    }

    public void setQn(QnBean qn) {
        this.qn = qn;
    }

    public List<TracksBean> getTracks() {
        return tracks;
    }

    public void setTracks(List<TracksBean> tracks) {
        this.tracks = tracks;
    }

    /** One sentence of the page. */
    public static class TracksBean {

        /**
         * An int, so a missing key reads as 0.
         */
        public int if_read;
        public String read_txt;
        public String trackurl;

        private String book_id;
        private String track_id;
        /**
         * Start and end are strings of seconds; a player needs them converted, for instance "1.5"
         * to 1500 ms.
         */
        private String track_austart;
        private String track_auend;
        private String track_genre;
        /**
         * The four edges are fractions of the page, so they only become pixels once multiplied by
         * the image width or height.
         */
        private String track_left;
        private String track_right;
        private String track_top;
        private String track_bottom;
        private String track_txt;
        /**
         * Setter only, so the sort value is read from JSON but not written back.
         */
        private String track_sort;
        /**
         * Both the file name and its address are kept as given.
         */
        private String mp3name;
        private String mp3url;

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getTrack_id() {
            return track_id;
        }

        public void setTrack_id(String track_id) {
            this.track_id = track_id;
        }

        public String getTrack_austart() {
            return track_austart;
        }

        public void setTrack_austart(String track_austart) {
            this.track_austart = track_austart;
        }

        public String getTrack_auend() {
            return track_auend;
        }

        public void setTrack_auend(String track_auend) {
            this.track_auend = track_auend;
        }

        public String getTrack_genre() {
            return track_genre;
        }

        public void setTrack_genre(String track_genre) {
            this.track_genre = track_genre;
        }

        public String getTrack_left() {
            return track_left;
        }

        public void setTrack_left(String track_left) {
            this.track_left = track_left;
        }

        public String getTrack_right() {
            return track_right;
        }

        public void setTrack_right(String track_right) {
            this.track_right = track_right;
        }

        public String getTrack_top() {
            return track_top;
        }

        public void setTrack_top(String track_top) {
            this.track_top = track_top;
        }

        public String getTrack_bottom() {
            return track_bottom;
        }

        public void setTrack_bottom(String track_bottom) {
            this.track_bottom = track_bottom;
        }

        public String getTrack_txt() {
            return track_txt;
        }

        public void setTrack_txt(String track_txt) {
            this.track_txt = track_txt;
        }

        public void setTrack_sort(String track_sort) {
            this.track_sort = track_sort;
        }

        public String getMp3name() {
            return mp3name;
        }

        public void setMp3name(String mp3name) {
            this.mp3name = mp3name;
        }

        public String getMp3url() {
            return mp3url;
        }

        public void setMp3url(String mp3url) {
            this.mp3url = mp3url;
        }
    }

    /** Full media addresses of the old pages format. */
    public static class QnBean {

        /**
         * Here page_url is an object holding url, while PageMain's own page_url is a plain string;
         * the same key has a different shape at each level.
         */
        private Page_urlBean page_url;
        /**
         * Each entry holds only the nested mp3url object, not the full track data of TracksBean.
         */
        private List<TracksBeanX> tracks;

        public Page_urlBean getPage_url() {
            return page_url;
        }

        public void setPage_url(Page_urlBean page_url) {
            this.page_url = page_url;
        }

        public List<TracksBeanX> getTracks() {
            return tracks;
        }

        public void setTracks(List<TracksBeanX> tracks) {
            this.tracks = tracks;
        }

        public static class Page_urlBean {

            /**
             * Null when the object has no url key.
             */
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class TracksBeanX {

            private Mp3urlBean mp3url;

            public Mp3urlBean getMp3url() {
                return mp3url;
            }

            public void setMp3url(Mp3urlBean mp3url) {
                this.mp3url = mp3url;
            }

            public static class Mp3urlBean {

                /**
                 * Null when the object has no url key.
                 */
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
