package app.bookcatalog.model;

import java.util.List;

/**
 * One group of the point-reading catalogue: its name, its type (2 = paid, 3 = free) and its
 * entries. Also parsed with fastjson from the old catalogue reply.
 */
public class CatalogGroup {

    public int type;

    private String name;
    private List<CatalogItem> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CatalogItem> getChildren() {
        return children;
    }

    public void setChildren(List<CatalogItem> children) {
        this.children = children;
    }

    /**
     * One catalogue entry: its first page number and page count, or in the old catalogue reply
     * its page label and comma-separated page ids.
     */
    public static class CatalogItem {

        public int pageNo;
        public int pageCount;

        private String name;
        private String pageIndex;
        private String pageIds;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getPageIds() {
            return pageIds;
        }

        public void setPageIds(String pageIds) {
            this.pageIds = pageIds;
        }
    }
}
