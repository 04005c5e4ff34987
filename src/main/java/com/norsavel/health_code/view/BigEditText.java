/*
 * A display transformation that shows each lowercase ASCII letter as the capital at the same index
 * in the paired array, so 'a' at index 0 shows as 'A'; the text itself keeps its case.
 */
package com.norsavel.health_code.view;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows what is typed in capitals.
 */
public class BigEditText extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
