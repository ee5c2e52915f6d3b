/*
 * Checks the options menu shared by several screens. An item must open its screen with a toast,
 * sign-out must work from every screen that has the menu, and each screen with a network check
 * must report a missing network without loading anything. Screens are started directly, and list
 * screens are drained first so their loads finish before the menu is used.
 */
package com.lanrania.ainatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {

    @Test
    public void menuItemOpensItsScreenWithAToast() throws Exception {
        Schedule schedule = start(Schedule.class, new Intent());
        drain();
        shadowOf(schedule).clickMenuItem(R.id.item_option7);
        // This toast text belongs to this screen and differs from the text LiveTv shows for the
        // same item.
        assertEquals("Catch-Up  selected", ShadowToast.getTextOfLatestToast());
        follow(schedule, CatchupVideos_List.class);
        Video_for_Selecetd_Prg play = start(Video_for_Selecetd_Prg.class,
                new Intent().putExtra("Link", "http://stream.example/a"));
        shadowOf(play).clickMenuItem(R.id.item_option4);
        follow(play, Schedule.class);
        assertTrue(play.isFinishing()); // its page is gone, so Back must not return to it
    }

    @Test
    public void signOutFromEachMenuClearsTheLoginAndOpensLoginOnAClearedTask() throws Exception {
        Intent play = new Intent().putExtra("Link", "http://stream.example/live/world");
        // The play screen needs the Link extra, so one intent carrying it is used to start all
        // four screens.
        for (Class<? extends Activity> screen : Arrays.asList(
                LiveTv.class, Schedule.class, CatchupVideos_List.class, Video_for_Selecetd_Prg.class)) {
            PreferenceUtils pref = new PreferenceUtils(RuntimeEnvironment.getApplication());
            // An email is stored before each screen, so sign-out has something to clear.
            pref.setEmailId("asha@example.com");
            Activity shown = start(screen, play);
            drain();
            shadowOf(shown).clickMenuItem(R.id.item_option5);
            assertEquals("Signing out", ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(shown).getNextStartedActivity();
            assertEquals(Login.class.getName(), next.getComponent().getClassName());
            // The flags are compared for exact equality, so no other flag may be added to the
            // Login intent.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
            assertEquals("none", pref.getEmailId()); // so the next start shows Login
        }
    }

    @Test
    public void withoutANetworkEachScreenSaysSoAndFetchesNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        // Each index pairs with the screen at the same index below; 0 marks the play screen, which
        // has no list to check.
        int[] lists = {R.id.listview_trading, R.id.trad_live_vid_lv, R.id.catchup_videos_lv,
                R.id.catogory_catch_vid_lv, R.id.listView1, 0};
        Class<?>[] screens = {LiveTv.class, Trad_catog_Vid_img_link.class, CatchupVideos_List.class,
                CatchUp_Programs_images.class, Schedule.class, Video_for_Selecetd_Prg.class};
        for (int i = 0; i < screens.length; i++) {
            // The shared context is cleared before each start, so a value left by the previous
            // screen cannot carry over into the next check.
            Utility.context = null;
            Activity shown = start(screens[i].asSubclass(Activity.class), new Intent().putExtra("id", "1"));
            drain();
            assertEquals(Utility.str_internet, dialogMessage());
            if (lists[i] != 0) {
                // A null adapter shows that no load ran, because list screens set their adapter
                // only after fetching.
                assertNull(((ListView) shown.findViewById(lists[i])).getAdapter());
            }
        }
        start(SignUp.class, new Intent());
        // SignUp checks the network as soon as it opens, before any input.
        assertEquals(Utility.str_internet, dialogMessage());
        Login login = start(Login.class, new Intent());
        type(login, R.id.editText_email, "asha@example.com");
        type(login, R.id.editText_password, "secret1");
        tap(login.findViewById(R.id.textView_login));
        // Login instead checks only when tapped, and starts nothing while offline.
        assertEquals(Utility.str_internet, dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
