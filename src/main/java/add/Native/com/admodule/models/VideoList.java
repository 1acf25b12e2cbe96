/*
 * Gson model for the video list: each entry carries a title, an amount as text and a link. A
 * missing data key leaves the list null rather than empty.
 */
package add.Native.com.admodule.models;

import java.util.List;

/** Answer of the video list request (10020). */
public class VideoList {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String amount;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getLink() {
            return link;
        }
    }
}
