/*
 * Builds the detail-page template URLs once, when the class loads, from the yunshisheng.server
 * system property or a default host.
 */
package com.alvebex.yunshisheng.common.http;

public class AppConfig {
    public static String Base_URL = System.getProperty("yunshisheng.server", "http://www.shop-server.example") + "/public/template/";
    public static String HOUSE_DETAILS = Base_URL + "house_details";
    public static String TEACHER_DETAILS = Base_URL + "teacher_details";
    public static String ARTICLE_DETAILS = Base_URL + "article_details";

}
