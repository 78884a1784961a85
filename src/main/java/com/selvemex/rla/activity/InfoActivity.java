/*
 * Shows an info layout and ties background music to the screen's lifecycle: onResume starts music
 * when settings have it on, and onPause pauses it when music is on and a resume has already
 * started it.
 */
package com.selvemex.rla.activity;

import android.os.Bundle;

import com.selvemex.rla.R;
import com.selvemex.rla.service.MusicService;
import com.selvemex.rla.service.SettingsService;
import com.selvemex.rla.service.impl.SettingsServiceImpl;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;

@SuppressWarnings("unused")
@ContentView(R.layout.activity_info)
public class InfoActivity extends RoboActivity {

    private SettingsService settingsService = new SettingsServiceImpl();
    /**
     * Never set back to true, so once cleared, every later pause with music on pauses it.
     */
    private boolean continueMusic = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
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

}
