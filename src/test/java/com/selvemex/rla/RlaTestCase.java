/*
 * Gives each Robolectric test the running application and its database, and offers helpers that
 * drive the main looper, read the static music player, and click or search views in dialogs.
 * Subclasses call idle after actions that post work, so posted main-thread tasks have run before
 * the assertions.
 */
package com.selvemex.rla;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvemex.rla.database.RlaDatabase;
import com.selvemex.rla.database.entity.Settings;
import com.selvemex.rla.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * Runs each test on Robolectric, the app's Android host, with a fresh database and no music
 * player left from an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RlaTestCase {

    protected RlaApplication app;
    protected RlaDatabase database;

    @Before
    public void setUpHost() {
        // Gives every media source a length of 1000 ms and no preparation delay, so the shadow
        // media player can create and play the raw background track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = (RlaApplication) RuntimeEnvironment.getApplication();
        // Taken from the application, so tests read and write the same database the activities
        // use.
        database = app.getDatabase();
    }

    @After
    public void releaseMusic() {
        // The player lives in a static field of MusicService, which outlives each test's
        // application.
        MusicService.release();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Settings settings() {
        return database.getSettingsDao().getSettings();
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static MediaPlayer player() throws Exception {
        // Reads MusicService's private static player by reflection; null means none was created or
        // it was released.
        Field player = MusicService.class.getDeclaredField("player");
        player.setAccessible(true);
        return (MediaPlayer) player.get(null);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static void click(Dialog dialog, int id) {
        // Idles after the click so work the click posted has run before the caller checks the
        // result.
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The first view under root that shows the text. */
    protected static View viewWithText(View root, String text) {
        // Searches depth first, children in index order, so the first match in that order wins;
        // null when no view matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
