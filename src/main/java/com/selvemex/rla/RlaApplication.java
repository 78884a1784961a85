/*
 * Holds app-wide state: a static application Context set in onCreate, a database built on first
 * request and then reused, and a GameContext that activities store and read through its setter and
 * getter.
 */
package com.selvemex.rla;

import android.app.Application;
import android.content.Context;

import com.selvemex.rla.database.RlaDatabase;
import com.selvemex.rla.model.GameContext;

public class RlaApplication extends Application {

    /**
     * Null until onCreate runs, so getAppContext returns null before then.
     */
    private static Context context;
    private RlaDatabase database;
    private GameContext gameContext;

    @Override
    public void onCreate() {

        super.onCreate();
        context = getApplicationContext();
    }

    public RlaDatabase getDatabase() {

        if (this.database == null)
            this.database = new RlaDatabase(this);

        return this.database;
    }

    public static Context getAppContext() {

        return context;
    }

    public GameContext getGameContext() {
        return gameContext;
    }

    public void setGameContext(GameContext gameContext) {
        this.gameContext = gameContext;
    }

}
