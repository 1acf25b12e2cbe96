/*
 * Gson model for the withdraw history: status and msg on top, then a list of entries with method,
 * number, created_date and amount, all as text. Gson fills the private fields by reflection, and
 * the getters only read them; a missing data key leaves the list null.
 */
package add.Native.com.admodule.models;

import java.util.List;

/** Answer of the withdraw history request (10005). */
public class WithdrawItem {
    private String status;
    private String msg;
    private List<Withdraw> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<Withdraw> getData() {
        return data;
    }

    public static class Withdraw {
        private String method;
        private String number;
        private String created_date;
        private String amount;

        public String getMethod() {
            return method;
        }

        public String getNumber() {
            return number;
        }

        public String getCreated_date() {
            return created_date;
        }

        public String getAmount() {
            return amount;
        }
    }
}
