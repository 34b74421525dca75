package com.tallanex.rxzf.net;

/**
 * Server addresses. POST_URL is the base every action path and upload path is joined to;
 * InitApplication sets it from the server_url setting.
 */
public class ActionOfUrl {

    public static class JsonAction {
        public static String POST_URL;
    }

    /**
     * Joins base and path with exactly one '/', so "/pmsAppNoticeAction/..." and "fileShProduct"
     * both work. The path may carry a query string.
     */
    public static String getURL(String base, String path) {
        return base.replaceAll("/+$", "") + "/" + path.replaceFirst("^/+", "");
    }
}
