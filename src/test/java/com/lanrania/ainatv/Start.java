/*
 * Prints what a user would see first: the screen that Splash opens next, after that screen's
 * background loads have finished, using the service given by -Dainatv.api. print walks the
 * window's view tree and writes each visible text, or the field's hint in brackets when the text
 * is empty.
 */
package com.lanrania.ainatv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start (not part of the test run): opens the launcher, Splash, waits for it, opens the screen
 * that it asks for and prints that screen's class and the texts it shows.
 * mvn test -Dtest=Start -Dainatv.api=http://127.0.0.1:8080/ods/
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Splash splash = start(Splash.class, new Intent());
        splash.splashTread.join();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Starts the class named by Splash's intent with that same intent, so its extras arrive as
        // well.
        Activity screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        drain();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
