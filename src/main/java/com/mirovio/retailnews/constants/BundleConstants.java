/*
 * Holds fixed string keys as public static fields: post fields such as title, url, id and content,
 * plus notification and app-state flags that other code reads by name.
 */
package com.mirovio.retailnews.constants;

public class BundleConstants {

    public static String CURRENT_PAGE="current_page";
    public static String AUTHER = "auther";
    public static String POST_TITLE = "title";
    public static String POSITION = "position";
    public static String POST_URL = "url";
    public static String POST_ID = "id";
    public static String POST_CONTENT = "content";
    public static String CATOGERY = "catogery";
    public static String TIME = "time";
    public static String IMAGES = "image";
    public static String COMMENT = "comment";
    public static String EXCERPT = "excerpt";
    public static String NOTIFICATION_FLAG="notification_flag";
    public static String NOTIFICATION="notification";
    public static String TYPEC = "TypeC";
    /**
     * The stored key is "first_pref", unrelated to the field name, so any value saved under this
     * key is saved under that text.
     */
    public static String APP_STATUS_LOAD="first_pref";
    public static String APP_OPEN="App_open";
}
