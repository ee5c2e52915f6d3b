/*
 * Walks the browsing screens end to end: from categories to programs to the play screen, for live,
 * new movies and catch-up. It also checks the schedule list and how the play screen handles
 * rotation and Back. Each list screen loads in a background task, so every start or follow is
 * followed by drain before any row is read. playing reads the address written into the play
 * screen's page, which shows which link a tapped image passed on.
 */
package com.lanrania.ainatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class BrowseTest extends AppTest {

    /**
     * Counts rows through the adapter, so rows that are not laid out on screen are included.
     */
    private static int rows(Activity screen, int listId) {
        return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
    }

    @Test
    public void liveCategoryListsItsProgrammesAndPlaysOne() throws Exception {
        LiveTv live = start(LiveTv.class, new Intent());
        // Runs TradingList and its onPostExecute so that the adapter is set.
        drain();
        assertEquals("News", text(row(live, R.id.listview_trading, 0), R.id.trading_text));
        // The tapped text sits on a freshly built row, but its listener reads the position from
        // the tag and the ID from the shared list, so it still opens the second category.
        tap(row(live, R.id.listview_trading, 1).findViewById(R.id.trading_text));
        Trad_catog_Vid_img_link programmes = follow(live, Trad_catog_Vid_img_link.class);
        drain();
        assertEquals(1, rows(programmes, R.id.trad_live_vid_lv));
        assertEquals("Football Tonight", text(row(programmes, R.id.trad_live_vid_lv, 0), R.id.trad_live_name));
        // performClick rather than tap, because opening the play screen starts no AsyncTask to
        // wait for.
        row(programmes, R.id.trad_live_vid_lv, 0).findViewById(R.id.trad_Live_img).performClick();
        assertEquals("http://stream.example/live/football", playing(programmes));
    }

    @Test
    public void newMoviesFromTheMenuListsEveryProgrammeAndPlaysOne() throws Exception {
        LiveTv live = start(LiveTv.class, new Intent());
        drain();
        shadowOf(live).clickMenuItem(R.id.item_option3);
        assertEquals("New Movies selected", ShadowToast.getTextOfLatestToast());
        NewMovies movies = follow(live, NewMovies.class);
        drain();
        // The programs of every category are listed together here, three in all, against one for
        // the single category above.
        assertEquals(3, rows(movies, R.id.trad_live_vid_lv));
        assertEquals("Business Hour", text(row(movies, R.id.trad_live_vid_lv, 1), R.id.trad_live_name));
        row(movies, R.id.trad_live_vid_lv, 2).findViewById(R.id.trad_Live_img).performClick();
        // The third program carries the same link as the live category's program.
        assertEquals("http://stream.example/live/football", playing(movies));
    }

    @Test
    public void catchUpCategoryListsItsProgrammesAndPlaysOne() throws Exception {
        CatchupVideos_List categories = start(CatchupVideos_List.class, new Intent());
        drain();
        assertEquals("Drama", text(row(categories, R.id.catchup_videos_lv, 0), R.id.catchup_videos_custom_tv));
        tap(row(categories, R.id.catchup_videos_lv, 1).findViewById(R.id.catchup_videos_custom_tv));
        CatchUp_Programs_images programmes = follow(categories, CatchUp_Programs_images.class);
        drain();
        assertEquals(2, rows(programmes, R.id.catogory_catch_vid_lv));
        assertEquals("Laugh Lines", text(row(programmes, R.id.catogory_catch_vid_lv, 0), R.id.program_name));
        row(programmes, R.id.catogory_catch_vid_lv, 1).findViewById(R.id.program_img1).performClick();
        assertEquals("http://stream.example/catchup/standup", playing(programmes));
    }

    @Test
    public void catchUpWithNoCategoriesFromTheServiceSaysSo() throws Exception {
        // With the service unreachable, this screen reports "no videos" in a toast rather than
        // showing the generic error dialog.
        Utility.MAIN_URL = "http://127.0.0.1:1/ods/"; // nothing listens there
        start(CatchupVideos_List.class, new Intent());
        drain();
        assertEquals("No video in this category is available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scheduleShowsOneRowPerShow() throws Exception {
        Schedule schedule = start(Schedule.class, new Intent());
        drain();
        // Each show is one row, and the third row's time and duration come from the same entry as
        // its name.
        assertEquals(3, rows(schedule, R.id.listView1));
        View night = row(schedule, R.id.listView1, 2);
        assertEquals("Night Movie", text(night, R.id.textView_showtime));
        assertEquals("21:00", text(night, R.id.textView_time));
        assertEquals("2 hr", text(night, R.id.textView_duration));
    }

    @Test
    public void playScreenGoesBackInThePageThenClosesAndFillsTheScreenInLandscape() {
        ActivityController<Video_for_Selecetd_Prg> controller = Robolectric.buildActivity(
                Video_for_Selecetd_Prg.class, new Intent().putExtra("Link", "http://stream.example/a&b")).setup();
        Video_for_Selecetd_Prg play = controller.get();
        ShadowWebView web = shadowOf((WebView) play.findViewById(R.id.webVie1));
        // The & in the link appears HTML-escaped in the page, and ?fs=0 is appended after the
        // link.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("src=\"http://stream.example/a&amp;b?fs=0\""));

        // Switching to landscape hides the action bar and sets the fullscreen flag; switching back
        // to portrait undoes both.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertFalse(play.getSupportActionBar().isShowing());
        assertTrue((play.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // The portrait state is checked only after the main looper has run what the configuration
        // change posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.getSupportActionBar().isShowing());
        assertEquals(0, play.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // When the page has history, Back goes back within it and the screen stays open; without
        // history, Back closes the screen.
        web.setCanGoBack(true);
        play.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(play.isFinishing());
        web.setCanGoBack(false);
        play.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(play.isFinishing());
    }
}
