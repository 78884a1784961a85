/*
 * Shows stored high scores in a list and ties background music to the screen's lifecycle. onCreate
 * reads every score through the application's shared database, in the order the DAO's score query
 * returns, and hands them to a HighscoreAdapter. onResume starts music and onPause pauses it, both
 * only while settings have music on.
 */
package com.selvemex.rla.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.selvemex.rla.R;
import com.selvemex.rla.RlaApplication;
import com.selvemex.rla.adapter.HighscoreAdapter;
import com.selvemex.rla.database.dao.HighscoreDao;
import com.selvemex.rla.service.MusicService;
import com.selvemex.rla.service.SettingsService;
import com.selvemex.rla.service.impl.SettingsServiceImpl;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;

@SuppressWarnings("unused")
@ContentView(R.layout.activity_highscores)
public class HighscoresActivity extends RoboActivity {

    private HighscoreDao highscoreDao;
    private ListView listView;

    private SettingsService settingsService = new SettingsServiceImpl();
    /**
     * Starts true and becomes false in onResume once music has been started, so onPause pauses
     * only after a resume that found music on.
     */
    private boolean continueMusic = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        highscoreDao = ((RlaApplication) getApplication()).getDatabase().getHighscoreDao();

        listView = (ListView) findViewById(R.id.list);

        // Scores are loaded once here, so scores added while this activity stays alive appear only
        // after it is recreated.
        HighscoreAdapter highscoreAdapter = new HighscoreAdapter(this,
                R.layout.list_item_highscore, highscoreDao.getAllOrderByScore());
        listView.setAdapter(highscoreAdapter);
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
