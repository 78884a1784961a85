/*
 * Tests the settings screen from start to finish. It checks the defaults shown before anything is
 * saved, changes every control, saves, and verifies the stored settings, the music player and the
 * return to the main menu. A second build of the activity then shows that the saved mode is read
 * back and that turning music on again restarts playback.
 */
package com.selvemex.rla.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvemex.rla.R;
import com.selvemex.rla.RlaTestCase;
import com.selvemex.rla.database.entity.Settings;
import com.selvemex.rla.database.entity.SettingsMode;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsActivityTest extends RlaTestCase {

    @Test
    public void saveStoresTheChoicesAppliesTheMusicAndOpensTheMenu() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With nothing saved yet, the screen shows easy mode with music and the book question
        // switched on, and the music is already playing.
        assertEquals(R.id.radioEasyMode, activity.radioModes.getCheckedRadioButtonId());
        assertTrue(activity.musicOnOff.isChecked());
        assertTrue(activity.includeBookQuestion.isChecked());
        assertTrue(player().isPlaying());

        activity.radioHardMode.setChecked(true);
        activity.musicOnOff.setChecked(false);
        activity.includeBookQuestion.setChecked(false);
        // One click on save writes all three controls to the stored settings.
        activity.saveButton.performClick();

        Settings settings = settings();
        assertEquals(SettingsMode.HARD, settings.getMode());
        assertFalse(settings.isMusicOn());
        assertFalse(settings.isIncludeBookQuestion());
        // Turning music off leaves no player at all, not just a paused one.
        assertNull(player());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // A fresh activity must show the saved hard mode and must not start music while music is
        // off.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.id.radioHardMode, activity.radioModes.getCheckedRadioButtonId());
        assertNull(player());
        activity.radioNormalMode.setChecked(true);
        activity.musicOnOff.setChecked(true);
        activity.saveButton.performClick();
        assertEquals(SettingsMode.NORMAL, settings().getMode());
        // Switching music back on and saving starts playback again.
        assertTrue(player().isPlaying());
    }
}
