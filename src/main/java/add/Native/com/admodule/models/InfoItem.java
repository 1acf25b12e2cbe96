/*
 * Gson model that reads only the msg key and ignores every other key in the answer.
 */
package add.Native.com.admodule.models;

/** Answer carrying a message only (make request 10009, add reward 10012). */
public class InfoItem {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
