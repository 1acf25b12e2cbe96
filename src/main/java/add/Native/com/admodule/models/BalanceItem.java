/*
 * Gson model for the balance answer. All amounts arrive as text, so callers must parse them before
 * doing arithmetic.
 */
package add.Native.com.admodule.models;

import com.google.gson.annotations.SerializedName;

/** Answer of the balance request (10004). */
public class BalanceItem {
    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String balance;
        private String withdraw;
        /**
         * Maps the JSON key exp_income onto a camel-case field. Without this annotation Gson would
         * leave the field null.
         */
        @SerializedName("exp_income")
        private String expIncome;

        public String getBalance() {
            return balance;
        }

        public String getWithdraw() {
            return withdraw;
        }

        public String getExpIncome() {
            return expIncome;
        }
    }
}
