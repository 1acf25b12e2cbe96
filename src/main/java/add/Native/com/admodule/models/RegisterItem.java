/*
 * Gson model for account answers, nested three levels deep: status and msg on top, then Data with
 * its own status, the token and the sign-up flag, then the User with an id and a name. Any level
 * can be null when its key is absent.
 */
package add.Native.com.admodule.models;

import com.google.gson.annotations.SerializedName;

/** Answer of login (10001) and the other account requests. */
public class RegisterItem {
    private String status;
    private String msg;
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status;
        private String token;
        /**
         * This is a primitive int, so Gson leaves it 0 when the key is absent, and 0 cannot be
         * told apart from a missing value.
         */
        private int isSingup;
        private User data;

        public String getStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }

        public int getIsSingup() {
            return isSingup;
        }

        public User getData() {
            return data;
        }

        public static class User {
            @SerializedName("user_id")
            private String userId;
            private String name;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
