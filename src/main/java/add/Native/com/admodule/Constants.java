/*
 * Gathers the app's fixed values: request addresses kept as byte arrays, one integer tag per
 * address, string keys and two header names. Most fields are literals. The fields thing, thing1,
 * thing2 and thing3 are instead computed by Security.decrypt once, in declaration order, when
 * Constants is first initialized.
 */
package add.Native.com.admodule;

public class Constants {

    public static final String d3 = "";
    /**
     * The four fields thing0 to thing03 all take d3's value, and since d3 is a literal they are
     * compile-time constants too.
     */
    public static final String thing0 = d3;
    public static final String thing01 = d3;
    public static final String thing02 = d3;
    public static final String thing03 = d3;
    /**
     * These calls run in the static initializer the first time Constants is used; if
     * Security.decrypt throws, the class fails to initialize and each later access to Constants
     * throws NoClassDefFoundError.
     */
    public static final String thing2 =
            Security.decrypt(d3, d3);
    public static final String thing =
            Security.decrypt(d3, d3);
    public static final String thing1 = Security.decrypt(d3, d3);
    public static final String thing3 =
            Security.decrypt(d3, d3);


    /**
     * Each address is held as a byte array rather than a String, so whoever reads one gets bytes
     * and has to turn them into text itself.
     */
    public static final byte[] BASE_URL = {};
    public static final byte[] BASE_URL_1 = {};
    public static final byte[] URL_LOGIN = {};
    public static final byte[] URL_REGISTER = {};
    public static final byte[] URL_COIN_HISTORY = {};
    public static final byte[] URL_TOTAL_COINS = {};
    public static final byte[] URL_WITHDRAW_HISTORY = {};
    public static final byte[] URL_EDIT_PROFILE = {};
    public static final byte[] URL_ADD_REFERRAL = {};
    public static final byte[] URL_FORGOT_PASSWORD = {};
    public static final byte[] URL_MAKE_REQUEST = {};
    public static final byte[] URL_CHANGE_PASSWORD = {};
    public static final byte[] URL_ADD_REWARDS = {};
    public static final byte[] URL_REFERRAL_LIST = {};
    public static final byte[] URL_TODAY_DATE = {};
    public static final byte[] URL_ADS_ID = {};
    public static final byte[] URL_NOTIFICATIONS = {};
    public static final byte[] URL_OFFER = {};
    public static final byte[] URL_MY_NETWORK = {};
    public static final byte[] URL_TEAM_BY_LEVEL = {};
    public static final byte[] URL_DAILY_CHECKIN = {};
    public static final byte[] URL_VIDEO_LIST = {};
    public static final byte[] URL_DAILY_CHECKIN_HISTORY = {};
    public static final byte[] URL_ADD_REFERAL_CODE = {};
    public static final byte[] URL_GET_AD_ID = {};



    public static final String ISLOGGEDIN = "isLoggedIn";
    public static final String REFERRAL_CODE = "REFERRAL_CODE";
    public static final String AD_ID = "AD_ID";
    public static final String APP = "app";
    /**
     * Every URL_ field above has a TAG_ field with the same suffix, and the 23 tags run from 10001
     * to 10023 with no gaps or repeats; the numbering keeps its own order, e.g. TAG_DAILY_CHECKIN
     * is 10011 though URL_DAILY_CHECKIN comes later in the URL list, so a new tag needs a value
     * none of these use.
     */
    public static final int TAG_LOGIN = 10001;
    public static final int TAG_REGISTER = 10002;
    public static final int TAG_COIN_HISTORY = 10003;
    public static final int TAG_TOTAL_COINS = 10004;
    public static final int TAG_WITHDRAW_HISTORY = 10005;
    public static final int TAG_EDIT_PROFILE = 10006;
    public static final int TAG_ADD_REFERRAL = 10007;
    public static final int TAG_FORGOT_PASSWORD = 10008;
    public static final int TAG_MAKE_REQUEST = 10009;
    public static final int TAG_CHANGE_PASSWORD = 10010;
    public static final int TAG_DAILY_CHECKIN = 10011;
    public static final int TAG_ADD_REWARDS = 10012;
    public static final int TAG_REFERRAL_LIST = 10013;
    public static final int TAG_TODAY_DATE = 10014;
    public static final int TAG_ADS_ID = 10015;
    public static final int TAG_NOTIFICATIONS = 10016;
    public static final int TAG_OFFER = 10017;
    public static final int TAG_MY_NETWORK = 10018;
    public static final int TAG_TEAM_BY_LEVEL = 10019;
    public static final int TAG_VIDEO_LIST = 10020;
    public static final int TAG_DAILY_CHECKIN_HISTORY = 10021;
    public static final int TAG_ADD_REFERAL_CODE = 10022;
    public static final int TAG_GET_AD_ID = 10023;



    /**
     * Java names and values differ in places, e.g. USERID holds "user_id" and IMAGEURL holds
     * "imageurl", so search by value when matching these keys elsewhere.
     */
    public static final String USERID = "user_id";
    public static final String SOCIAL_ID = "social_id";
    public static final String NAME = "name";
    public static final String PHOTO = "photo";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String TITLE = "title";
    public static final String CODE = "code";
    public static final String IMAGEURL = "imageurl";
    public static final String WITHDWRAW_AMOUNT = "withdraw_amount";
    public static final String METHOD = "method";
    public static final String NUMBER = "number";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String PAGE = "page";
    public static final String AMOUNT = "amount";
    public static final String IFSC = "ifsc";
    public static final String BALANCE = "balance";
    public static final String EXP_INCOME = "exp_income";
    public static final String REF_BALANCE = "ref_balance";


    public static final String HEADER_1 = "session";
    public static final String HEADER_2 = "token";


}
