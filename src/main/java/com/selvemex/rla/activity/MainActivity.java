/*
 * Handles the main menu: it keeps background music playing while the menu is in front and decides,
 * from whether GameService reports a stored game, which dialog or screen each button leads to.
 * Start on a stored game asks to restart first, and an accepted restart leads to the name dialog;
 * Continue without a stored game also asks for a name. A name typed in the name dialog goes to
 * GameActivity as the "name" extra, while Continue on a stored game opens GameActivity with no
 * extra.
 */
package com.selvemex.rla.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvemex.rla.R;
import com.selvemex.rla.service.GameService;
import com.selvemex.rla.service.MusicService;
import com.selvemex.rla.service.SettingsService;
import com.selvemex.rla.service.impl.GameServiceImpl;
import com.selvemex.rla.service.impl.SettingsServiceImpl;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;

/**
 * The main menu. Its buttons reach the on*Click methods through android:onClick in the layout.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends RoboActivity {

    /**
     * Both services are created with the activity object, so they are ready before any lifecycle
     * method or click handler uses them.
     */
    private GameService gameService = new GameServiceImpl();
    private SettingsService settingsService = new SettingsServiceImpl();
    /**
     * Starts true and is cleared by onResume when music is on; onPause pauses the music only once
     * it is false.
     */
    private boolean continueMusic = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout named by @ContentView is applied through RoboActivity's own onCreate, so
        // nothing more is set up here.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Music turned off in the settings leaves the player as it is.
        if (settingsService.isMusicOn() && !continueMusic) {
            MusicService.pause();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // MusicService.start resumes the shared player if it is paused rather than creating
        // another, so returning to the menu from another screen picks up the same track; 0 selects
        // the background music.
        if (settingsService.isMusicOn()) {
            continueMusic = false;
            MusicService.start(this, 0);
        }
    }

    /**
     * A stored game is lost by a new start, so the player is asked first.
     */
    public void onStartClick(View view) {

        if (gameService.isGameStarted()) {
            showRestartDialog();
        } else {
            showCreateUserDialog();
        }
    }

    /**
     * GameActivity without a name goes on with the stored game.
     */
    public void onContinueClick(View view) {

        // Without a stored game there is nothing to continue, so Continue behaves like a first
        // Start and asks for a name.
        if (gameService.isGameStarted()) {
            startActivity(new Intent(this, GameActivity.class));
        } else {
            showCreateUserDialog();
        }
    }

    public void onHighscoresClick(View view) {

        startActivity(new Intent(this, HighscoresActivity.class));
    }

    public void onInfoClick(View view) {

        startActivity(new Intent(this, InfoActivity.class));
    }

    public void onSettingsClick(View view) {

        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void showRestartDialog() {

        final Dialog dialog = new Dialog(this);
        // A touch outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        // Android requires a window feature to be requested before content is added, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_text_question);

        TextView dialogText = (TextView) dialog.findViewById(R.id.dialogText);
        dialogText.setText(R.string.activity_main_restart_lost);

        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setText(R.string.activity_main_restart);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored game is dropped before the name dialog opens, so even if that dialog
                // is then cancelled the old game stays gone.
                gameService.restartGame();
                dialog.dismiss();
                showCreateUserDialog();
            }
        });

        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showCreateUserDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_create_user);

        final EditText nameInput = (EditText) dialog.findViewById(R.id.nameInput);

        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are cut off, so "  Ann " becomes "Ann" and a name of only
                // spaces counts as empty.
                String name = nameInput.getText().toString().trim();
                // The dialog stays open until a name is given.
                if (name.isEmpty()) {
                    Toast.makeText(MainActivity.this, getString(R.string.error_user_creation_message),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // Only a non-empty name reaches this point; the dialog is closed before
                // GameActivity starts with the name under the "name" key.
                dialog.dismiss();
                Intent intent = new Intent(MainActivity.this, GameActivity.class);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });

        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
