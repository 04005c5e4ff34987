/*
 * Builds the login screen with the app pointed at the test server, prints the server's URL and
 * every visible text on the screen, and checks the version label.
 */
package com.norsavel.health_code;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.health_code.home.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the app at its launcher screen against the API stand-in; prints the screen's texts.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("API stand-in: " + api.url());
        print(login.getWindow().getDecorView());
        // The label is compared exactly, so it must match this string.
        assertEquals("V1.0.46", ((TextView) login.findViewById(R.id.version_code)).getText().toString());
    }

    /**
     * Walks the view tree depth first. A visible TextView prints its text, or its hint in brackets
     * when the text is empty. Other views recurse only when they are ViewGroups, whatever their
     * own visibility, so visible children of a hidden group still print.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
