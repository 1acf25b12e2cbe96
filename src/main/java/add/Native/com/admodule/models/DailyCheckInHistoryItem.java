/*
 * Gson model for the check-in history: a top-level status and a list of dated entries. Each entry
 * has its own status text, separate from the outer one, and a missing data key leaves the list
 * null.
 */
package add.Native.com.admodule.models;

import java.util.List;

/** Answer of the daily check-in history request (10021). */
public class DailyCheckInHistoryItem {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String date;
        private String status;

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }
    }
}
