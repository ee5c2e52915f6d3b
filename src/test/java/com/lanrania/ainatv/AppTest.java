/*
 * Shared base for the screen tests. Before each test it points Utility.MAIN_URL at the local
 * service, and it offers helpers to start screens, follow the intent a screen started, type, tap,
 * and read rows and dialogs. Background work started by a screen runs on AsyncTask's serial
 * executor. drain waits for that work and then runs the main-thread callbacks, so assertions made
 * after start plus drain, or after tap, see the finished result.
 */
package com.lanrania.ainatv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against the service stand-in (stubs/service.py): the one at
 * -Dainatv.api when that is set, else one that it starts on a free port here and stops at exit.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Kept across tests in the same JVM, so the service process is started at most once per run.
     */
    private static String standInUrl;

    @Before
    public void pointAtStandIn() throws IOException {
        if (standInUrl == null) {
            standInUrl = System.getProperty("ainatv.api");
        }
        if (standInUrl == null) {
            // The argument 0 asks for a free port. The process prints the chosen port as its first
            // line of output, and readLine blocks until that line arrives.
            Process standIn = new ProcessBuilder("python3", "stubs/service.py", "0")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // Destroys the process when the JVM exits, since nothing else stops it.
            Runtime.getRuntime().addShutdownHook(new Thread(standIn::destroy));
            String port = new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
            standInUrl = "http://127.0.0.1:" + port + "/ods/";
        }
        // Set before every test, which undoes any test that pointed MAIN_URL elsewhere.
        Utility.MAIN_URL = standInUrl;
    }

    /** Lets the AsyncTasks started so far finish, then runs their onPostExecute. */
    @After
    public void drain() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // The serial executor runs jobs one at a time in order, so this countdown runs only after
        // every doInBackground queued before it has returned. After 20 seconds the wait ends
        // either way.
        AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
        latch.await(20, TimeUnit.SECONDS);
        // Runs onPostExecute and anything else posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that {@code from} asked for, after checking that it is {@code next}. */
    static <T extends Activity> T follow(Activity from, Class<T> next) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return start(next, intent);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view and lets the work that the tap started finish. */
    void tap(View view) throws InterruptedException {
        view.performClick();
        drain();
    }

    /** Follows a tap to the play screen and gives the address of the page that it plays. */
    static String playing(Activity from) {
        Video_for_Selecetd_Prg play = follow(from, Video_for_Selecetd_Prg.class);
        String page = shadowOf((WebView) play.findViewById(R.id.webVie1)).getLastLoadDataWithBaseURL().data;
        return page.substring(page.indexOf("src=\"") + 5, page.indexOf("?fs=0\""));
    }

    static View row(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        // Builds a fresh row from the adapter with no view to reuse. The row is not attached to
        // the list, but its listeners work as they would on a row shown on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Assumes a dialog has been shown; with none, getLatestDialog returns null and this line
        // throws.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
