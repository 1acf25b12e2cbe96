/*
 * Holds public static values; only API_AD and REFERRER_URL are final, so any code can reassign the
 * others.
 */
package com.belnotix.king.app.util;

public class Constants {
    public static String DATE = "";
    public static int LOCK_START = 0;
    public static String UPDATE_UI = "update_ui";

    /**
     * Has no initializer, so it is null until some code assigns it.
     */
    public static String ad_boolean ;
    public static final String API_AD ="";

    public static final String REFERRER_URL = "REFERRER_URL";


}
