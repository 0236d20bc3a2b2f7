/*
 * Collects, as string constants, the server endpoint addresses the app sends requests to.
 */
package reborn.ma.com.models;

public class URLs {

    public static final String store_order_info = "http://api-host.example/api/store_order_info.php";

    public static final String subscribe_to_newsletter = "http://api-host.example/api/subscribe_to_newsletter.php";

    public static final String join_us = "http://api-host.example/api/join_us.php";

    /**
     * Ends with token=, so a caller appends the token value directly to form the full request URL.
     */
    public static final String cancel_subscription = "http://api-host.example/api/cancel_subscription.php?token=";

    /**
     * Likewise expects the token appended at the end.
     */
    public static final String get_order_info = "http://api-host.example/api/get_order_info.php?token=";

    public static final String send_suggestion = "http://api-host.example/api/send_suggestion.php";

    public static final String send_success_story = "http://api-host.example/api/send_success_story.php";

    public static final String send_contact_us_info_en = "";



}
