/*
 * Opens the app's SQLite database through SQLiteOpenHelper, creates the schema and seed row the
 * first time, and hands out one DAO per table plus a DatabaseUtils helper. Every DAO is built in a
 * field initializer from getWritableDatabase(). Constructing this class therefore opens the
 * database at once, and may run onCreate before the constructor body returns. The helper caches
 * the open database, so all DAOs work on the same connection.
 */
package com.selvemex.rla.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvemex.rla.database.dao.AnswerDao;
import com.selvemex.rla.database.dao.GameDao;
import com.selvemex.rla.database.dao.HighscoreDao;
import com.selvemex.rla.database.dao.LevelDao;
import com.selvemex.rla.database.dao.QuestionDao;
import com.selvemex.rla.database.dao.SettingsDao;
import com.selvemex.rla.database.dao.impl.AnswerDaoImpl;
import com.selvemex.rla.database.dao.impl.GameDaoImpl;
import com.selvemex.rla.database.dao.impl.HighscoreDaoImpl;
import com.selvemex.rla.database.dao.impl.LevelDaoImpl;
import com.selvemex.rla.database.dao.impl.QuestionDaoImpl;
import com.selvemex.rla.database.dao.impl.SettingsDaoImpl;
import com.selvemex.rla.util.DatabaseUtils;
import com.selvemex.rla.util.LogUtils;

/**
 * RLA database, based on sqlite.
 */
public class RlaDatabase extends SQLiteOpenHelper {

    /**
     * Field initializers run after the super constructor call, so the database name and version
     * are already set when getWritableDatabase() is called here.
     */
    private DatabaseUtils databaseUtils = new DatabaseUtils(getWritableDatabase());

    private HighscoreDao highscoreDao = new HighscoreDaoImpl(getWritableDatabase());

    private LevelDao levelDao = new LevelDaoImpl(getWritableDatabase());

    private SettingsDao settingsDao = new SettingsDaoImpl(getWritableDatabase());

    private GameDao gameDao = new GameDaoImpl(getWritableDatabase());

    private QuestionDao questionDao = new QuestionDaoImpl(getWritableDatabase());

    private AnswerDao answerDao = new AnswerDaoImpl(getWritableDatabase());

    public RlaDatabase(Context applicationContext) {
        super(applicationContext, DatabaseUtils.DATABASE_NAME, null, DatabaseUtils.DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when the database has not been created yet, not on every
     * open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.info("Start creating RLA tables");

        // Create tables
        db.execSQL(HighscoreDao.CREATE_STATEMENT);
        // Level is created before game and question, whose level columns reference it; question
        // comes before answer for the same reason.
        db.execSQL(LevelDao.CREATE_STATEMENT);
        db.execSQL(GameDao.CREATE_STATEMENT);
        db.execSQL(QuestionDao.CREATE_STATEMENT);
        db.execSQL(AnswerDao.CREATE_STATEMENT);

        // Tables for settings & inserting initial setting
        db.execSQL(SettingsDao.CREATE_STATEMENT);
        LogUtils.info("Initial insert to RLA tables");
        // Seeds the setting table right after creating it, so the table starts with exactly one
        // row.
        db.execSQL(SettingsDao.INITIAL_INSERT_STATEMENT);

        LogUtils.info("Finish creating RLA tables");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Not implemented
    }

    public DatabaseUtils getDatabaseUtils() {
        return databaseUtils;
    }

    public HighscoreDao getHighscoreDao() {
        return highscoreDao;
    }

    public LevelDao getLevelDao() {
        return levelDao;
    }

    public SettingsDao getSettingsDao() {
        return settingsDao;
    }

    public GameDao getGameDao() {
        return gameDao;
    }

    public QuestionDao getQuestionDao() {
        return questionDao;
    }

    public AnswerDao getAnswerDao() {
        return answerDao;
    }
}
