/*
 * Drives the main menu through Robolectric. Each test builds the activity as a launcher start,
 * clicks menu entries by their shown text, and then checks the resulting dialogs, toasts, started
 * intents, background music and stored game. The helpers read the controller and activity from
 * fields, so launch must run before any other helper. Tests that need an existing game start it
 * through a game service, either before launching or between clicks.
 */
package com.selvemex.rla.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvemex.rla.R;
import com.selvemex.rla.RlaTestCase;
import com.selvemex.rla.service.GameService;
import com.selvemex.rla.service.impl.GameServiceImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends RlaTestCase {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void launch() {
        // A MAIN intent with the LAUNCHER category mimics a tap on the app icon, and setup takes
        // the activity through the lifecycle to resumed, so the menu and music are live when the
        // test begins.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
    }

    private void clickMenu(int label) {
        viewWithText(activity.getWindow().getDecorView(), activity.getString(label)).performClick();
        // Called after every click so that the caller's assertions see whatever the click set off.
        idle();
    }

    private Dialog nameDialog() {
        Dialog dialog = latestDialog();
        // Fails unless the newest dialog is open and holds the name input, so callers that only
        // need this check can ignore the returned dialog.
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.nameInput));
        return dialog;
    }

    private String started() {
        // Throws a null pointer error if the click started no activity, because the next started
        // intent is then null.
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void launchShowsTheMenuWhileTheMusicPlays() throws Exception {
        launch();
        for (int label : new int[] {R.string.activity_main_start, R.string.activity_main_continue,
                R.string.activity_main_highscores, R.string.activity_main_info, R.string.activity_main_settings}) {
            assertNotNull(viewWithText(activity.getWindow().getDecorView(), activity.getString(label)));
        }
        assertTrue(player().isPlaying());
        assertTrue(player().isLooping());

        // Pausing must stop the looping track and resuming must restart it, so the music follows
        // the activity in front.
        controller.pause();
        assertFalse(player().isPlaying());
        controller.resume();
        assertTrue(player().isPlaying());
    }

    @Test
    public void startAsksForANameAndRefusesAnEmptyOne() {
        launch();
        clickMenu(R.string.activity_main_start);
        Dialog dialog = nameDialog();
        ((EditText) dialog.findViewById(R.id.nameInput)).setText("  ");
        click(dialog, R.id.dialogButtonOK);
        assertEquals(activity.getString(R.string.error_user_creation_message), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(nextStarted(activity));

        ((EditText) dialog.findViewById(R.id.nameInput)).setText("Ann");
        click(dialog, R.id.dialogButtonOK);
        assertFalse(dialog.isShowing());
        Intent game = nextStarted(activity);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // A new game passes the entered name to the game screen in the "name" extra.
        assertEquals("Ann", game.getStringExtra("name"));
    }

    @Test
    public void continueGoesOnWithTheStoredGameOrAsksForAName() {
        launch();
        clickMenu(R.string.activity_main_continue);
        // With no game stored yet, continue falls back to the name dialog, and cancel just closes
        // it.
        click(nameDialog(), R.id.dialogButtonCancel);
        assertFalse(latestDialog().isShowing());

        // The activity finds this game on the next click even though a separate service instance
        // started it.
        new GameServiceImpl().startGame("Ann");
        clickMenu(R.string.activity_main_continue);
        Intent game = nextStarted(activity);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // Continuing opens the game screen without a name extra, unlike starting a new game.
        assertFalse(game.hasExtra("name"));
    }

    @Test
    public void startWithAStoredGameAsksBeforeItIsLost() {
        // The game is stored before launch so that the first click on start already meets an
        // existing game.
        GameService gameService = new GameServiceImpl();
        gameService.startGame("Ann");
        launch();

        clickMenu(R.string.activity_main_start);
        Dialog question = latestDialog();
        assertEquals(activity.getString(R.string.activity_main_restart_lost), text(question, R.id.dialogText));
        click(question, R.id.dialogButtonCancel);
        // Cancelling the warning keeps the stored game.
        assertTrue(gameService.isGameStarted());

        clickMenu(R.string.activity_main_start);
        question = latestDialog();
        assertEquals(activity.getString(R.string.activity_main_restart), text(question, R.id.dialogButtonOK));
        click(question, R.id.dialogButtonOK);
        // Confirming the restart discards the stored game and then asks for a new name.
        assertFalse(gameService.isGameStarted());
        nameDialog();
    }

    @Test
    public void theMenuOpensHighscoresInfoAndSettings() {
        launch();
        clickMenu(R.string.activity_main_highscores);
        // Each menu entry opens its own screen.
        assertEquals(HighscoresActivity.class.getName(), started());
        clickMenu(R.string.activity_main_info);
        assertEquals(InfoActivity.class.getName(), started());
        clickMenu(R.string.activity_main_settings);
        assertEquals(SettingsActivity.class.getName(), started());
    }
}
