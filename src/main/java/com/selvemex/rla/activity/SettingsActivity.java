/*
 * Lets the user pick a difficulty mode, switch music and toggle book questions. onCreate fills the
 * radio group and checkboxes from the stored Settings and registers the save button; a save click
 * copies the widget states onto the stored Settings, writes them back, starts or releases music to
 * match, and opens MainActivity. While the setting is on, music is also started on resume and
 * paused on pause.
 */
package com.selvemex.rla.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvemex.rla.R;
import com.selvemex.rla.database.entity.Settings;
import com.selvemex.rla.database.entity.SettingsMode;
import com.selvemex.rla.service.MusicService;
import com.selvemex.rla.service.SettingsService;
import com.selvemex.rla.service.impl.SettingsServiceImpl;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_settings)
public class SettingsActivity extends RoboActivity implements View.OnClickListener {

    @InjectView(R.id.radioModes)
    RadioGroup radioModes;

    @InjectView(R.id.radioEasyMode)
    RadioButton radioEasyMode;

    @InjectView(R.id.radioNormalMode)
    RadioButton radioNormalMode;

    @InjectView(R.id.radioHardMode)
    RadioButton radioHardMode;

    @InjectView(R.id.musicOnOff)
    CheckBox musicOnOff;

    @InjectView(R.id.saveButton)
    Button saveButton;

    @InjectView(R.id.includeBookQuestion)
    CheckBox includeBookQuestion;

    private SettingsService settingsService = new SettingsServiceImpl();
    private boolean continueMusic = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initializeItems();
        initializeItemsEvent();

    }

    @Override
    protected void onPause() {

        super.onPause();

        if (settingsService.isMusicOn() && !continueMusic) {
            MusicService.pause();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        if (settingsService.isMusicOn()) {
            continueMusic = false;
            MusicService.start(this, 0);
        }
    }

    /**
     * Only the save button is registered, in initializeItemsEvent, so any other id falls through
     * the switch without effect.
     */
    public void onClick(View aView) {

        switch (aView.getId()) {
            case R.id.saveButton: {

                // Starts from the stored settings and overwrites only music, book questions and,
                // when a radio button is checked, the mode.
                Settings settings = settingsService.getSettings();
                settings.setMusicOn(musicOnOff.isChecked());
                settings.setIncludeBookQuestion(includeBookQuestion.isChecked());

                // Returns -1 when no button is checked; then none of the three branches match and
                // the stored mode stays as it was.
                int selectedMode = radioModes.getCheckedRadioButtonId();
                if (selectedMode == R.id.radioEasyMode) {
                    settings.setMode(SettingsMode.EASY);
                } else {
                    if (selectedMode == R.id.radioNormalMode) {
                        settings.setMode(SettingsMode.NORMAL);
                    }
                }

                if (selectedMode == R.id.radioHardMode) {
                    settings.setMode(SettingsMode.HARD);
                }

                settingsService.updateSettings(settings);

                // Music follows the new setting at once: turning it off calls release rather than
                // pause.
                if (settings.isMusicOn()) {
                    MusicService.start(getApplicationContext(), 0);
                } else {
                    MusicService.release();
                }

                // Opens MainActivity as a new activity; this screen is not finished, so it stays
                // on the back stack.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Mirrors onClick's mapping in reverse: EASY, NORMAL and HARD each check their own radio
     * button, and any other mode leaves the group as the layout set it.
     */
    private void initializeItems() {

        Settings settings = settingsService.getSettings();
        SettingsMode mode = settingsService.getSettings().getMode();
        if (mode.equals(SettingsMode.EASY)) {
            radioModes.check(R.id.radioEasyMode);
        } else {
            if (mode.equals(SettingsMode.NORMAL)) {
                radioModes.check(R.id.radioNormalMode);
            }
        }

        if (mode.equals(SettingsMode.HARD)) {
            radioModes.check(R.id.radioHardMode);
        }

        musicOnOff.setChecked(settings.isMusicOn());
        includeBookQuestion.setChecked(settings.isIncludeBookQuestion());
    }

    private void initializeItemsEvent() {

        saveButton.setOnClickListener(this);
    }
}
