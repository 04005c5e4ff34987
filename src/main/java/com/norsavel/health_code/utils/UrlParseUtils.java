/*
 * Splits the query part of a url into a name-to-value map without decoding any escapes.
 */
package com.norsavel.health_code.utils;

import java.util.HashMap;
import java.util.Map;

public class UrlParseUtils {

    /**
     * The query parameters of the url, their values as written.
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        int start = url.indexOf('?');
        // A url with no '?' gives an empty map; a null url throws NullPointerException.
        if (start < 0) {
            return params;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name, such as "flag" or "=x", are skipped;
            // "a=1=2" maps a to "1=2", a repeated name keeps its last value, and a trailing "#..."
            // stays in the last value.
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
