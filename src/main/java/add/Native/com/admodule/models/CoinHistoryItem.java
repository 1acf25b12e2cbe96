/*
 * Gson model for the coin history: a status and a list of entries, each with a title, a date text
 * and an amount text.
 */
package add.Native.com.admodule.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the coin history request (10003). */
public class CoinHistoryItem {
    private String status;
    /**
     * This is null, not an empty list, when the answer lacks a data array, so check it before
     * iterating.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * Renamed from the JSON key created_date, whereas the notification and withdraw models
         * keep that key as the field name.
         */
        @SerializedName("created_date")
        private String createdDate;
        private String amount;

        public String getTitle() {
            return title;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getAmount() {
            return amount;
        }
    }
}
