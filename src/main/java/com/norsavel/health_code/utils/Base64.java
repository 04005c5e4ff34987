package com.norsavel.health_code.utils;

import java.nio.charset.StandardCharsets;

/**
 * The QR codes carry their parameters as Base64 text of JSON.
 */
public class Base64 {

    public static String decode(String text) {
        // DEFAULT also accepts line breaks in the text. Text that isn't Base64 throws
        // IllegalArgumentException.
        return new String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
