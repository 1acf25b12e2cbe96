/*
 * Gson model for notifications. Each entry's created_date field is named exactly as its JSON key,
 * which is why the getter has an underscore, and a missing data array leaves the list null.
 */
package add.Native.com.admodule.models;

import java.util.List;

/** Answer of the notifications request (10016). */
public class NotificationItem {
    private String status;
    private List<Notification> data;

    public String getStatus() {
        return status;
    }

    public List<Notification> getData() {
        return data;
    }

    public static class Notification {
        private String text;
        private String created_date;

        public String getText() {
            return text;
        }

        public String getCreated_date() {
            return created_date;
        }
    }
}
