/*
 * Gson model for the ad ids answer: a status text and one Data object holding three ad unit ids.
 * Gson fills the fields by reflection, so the field names must match the JSON keys.
 */
package add.Native.com.admodule.models;

/** Answer of the ad ids request (10023). */
public class ADItem {
    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Gson leaves this null when the answer has no data key, so check it before reading the ids.
     */
    public static class Data {
        private String banner;
        private String fullscreen;
        private String video;

        public String getBanner() {
            return banner;
        }

        public String getFullscreen() {
            return fullscreen;
        }

        public String getVideo() {
            return video;
        }
    }
}
