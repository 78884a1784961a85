/*
 * Defines the setting table of app settings: a mode stored as text, plus configured, music and
 * book-question flags as SMALLINT. The database helper runs INITIAL_INSERT_STATEMENT right after
 * creating the table, so it starts with one row. getSettings and update take no id.
 */
package com.selvemex.rla.database.dao;

import com.selvemex.rla.database.entity.Settings;
import com.selvemex.rla.database.entity.SettingsMode;

public interface SettingsDao {

    public static final String TABLE_NAME = "setting";

    public static final String SETTING_ID = "id";
    public static final String SETTING_MODE = "mode";
    public static final String SETTING_CONFIGURED = "configured";
    public static final String SETTING_MUSIC_ON = "music_on";
    public static final String SETTING_INCLUDE_BOOK_QUESTION = "include_book_question";

    public static final String CREATE_STATEMENT =
            "CREATE TABLE " + TABLE_NAME + " ( " +
                    SETTING_ID + " INTEGER PRIMARY KEY, " +
                    SETTING_MODE + " TEXT NOT NULL, " +
                    SETTING_CONFIGURED + " SMALLINT NOT NULL, " +
                    SETTING_MUSIC_ON + " SMALLINT NOT NULL, " +
                    SETTING_INCLUDE_BOOK_QUESTION + " SMALLINT NOT NULL" +
                    ");";

    /**
     * Leaves out id, which SQLite fills in for the INTEGER PRIMARY KEY. The row starts with mode
     * set to SettingsMode.EASY's string, configured 0, music_on 1 and include_book_question 1.
     */
    public static final String INITIAL_INSERT_STATEMENT =
            "INSERT INTO " + TABLE_NAME + " (" + SETTING_MODE + ", " + SETTING_CONFIGURED + ", " + SETTING_MUSIC_ON + ", " + SETTING_INCLUDE_BOOK_QUESTION +
                    ") VALUES ('" + SettingsMode.EASY.toString() + "', 0, 1, 1)";

    public static final String SELECT_ALL_STATEMENT =
            "SELECT * FROM " + TABLE_NAME;

    Settings getSettings();

    Integer update(Settings settings);
}
