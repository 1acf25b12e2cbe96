/*
 * An empty holder: Data declares no fields, so it carries no values.
 */
package com.belnotix.king.app.pojo;

/**
 * Type of the notification screen's unused list; the shown items are NotificationItem.Notification.
 */
public class NotificationPojo {

    public static class Data {
    }
}
