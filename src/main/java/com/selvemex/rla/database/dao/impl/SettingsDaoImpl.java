/*
 * Loads and updates the settings row. getSettings reads only the first row of SELECT_ALL_STATEMENT
 * into a Settings, decoding three flags from integers and the mode from its enum name. update
 * writes those four fields back to the row with the settings' id. There is no insert, so update
 * can only change a row that already exists.
 */
package com.selvemex.rla.database.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvemex.rla.database.dao.SettingsDao;
import com.selvemex.rla.database.entity.Settings;
import com.selvemex.rla.database.entity.SettingsMode;

public class SettingsDaoImpl implements SettingsDao {
    private final SQLiteDatabase database;

    public SettingsDaoImpl(final SQLiteDatabase database) {
        this.database = database;
    }

    // Returns the first settings row, or null if there is none
    @Override
    public Settings getSettings() {
        Settings settings = null;
        Cursor cursor = database.rawQuery(SELECT_ALL_STATEMENT, null);
        if (cursor.moveToFirst()) {
            Integer id = cursor.getInt(cursor.getColumnIndex("id"));
            Boolean configured = cursor.getInt(cursor.getColumnIndex("configured")) > 0;
            // valueOf requires the stored text to be exactly a SettingsMode constant name, which
            // matches what update writes with toString.
            SettingsMode mode = SettingsMode.valueOf(cursor.getString(cursor.getColumnIndex("mode")));
            Boolean musicOn = cursor.getInt(cursor.getColumnIndex("music_on")) > 0;
            Boolean includeBookQuestion = cursor.getInt(cursor.getColumnIndex("include_book_question")) > 0;
            settings = new Settings(id, configured, mode, musicOn, includeBookQuestion);
        }
        cursor.close();
        return settings;
    }

    @Override
    public Integer update(final Settings settings) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("configured", settings.isConfigured());
        contentValues.put("mode", settings.getMode().toString());
        contentValues.put("music_on", settings.isMusicOn());
        contentValues.put("include_book_question", settings.isIncludeBookQuestion());
        // Writes to the table named setting and returns the number of rows changed, which is 0 if
        // no row has this id.
        return database.update("setting", contentValues, "id = " + settings.getId(), null);
    }
}
