/*
 * Reads and writes Level rows in the level table. save inserts one row, getById fetches rows by id
 * through a bound placeholder, and getAll lists every row. Both readers map each row through
 * getRowByCursor.
 */
package com.selvemex.rla.database.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvemex.rla.database.dao.LevelDao;
import com.selvemex.rla.database.entity.Level;

import java.util.ArrayList;
import java.util.List;

public class LevelDaoImpl implements LevelDao {
    private final SQLiteDatabase database;

    public LevelDaoImpl(final SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Long save(final Level level) {
        ContentValues contentValues = new ContentValues();
        // Unlike the other saves here, this one writes the id explicitly, so the caller picks it.
        // The returned row id is -1 if the insert fails.
        contentValues.put("id", level.getId());
        contentValues.put("name", level.getName());
        contentValues.put("intro", level.getIntro());
        return database.insert("level", null, contentValues);
    }

    // Returns null if no level has the given id
    @Override
    public Level getById(int id) {
        Level ret = null;
        // The int id is converted to text to fill the statement's placeholder.
        Cursor cursor = database.rawQuery(SELECT_BY_ID_STATEMENT, new String[]{id + ""});
        if (cursor.moveToFirst()) {
            // Each matching row overwrites ret, so if several rows share the id, the last one read
            // is returned.
            do {
                ret = getRowByCursor(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ret;
    }

    @Override
    public List<Level> getAll() {
        List<Level> levels = new ArrayList<>();
        Cursor cursor = database.rawQuery(SELECT_ALL_STATEMENT, null);
        if (cursor.moveToFirst()) {
            do {
                levels.add(getRowByCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return levels;
    }

    private Level getRowByCursor(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String intro = cursor.getString(cursor.getColumnIndex("intro"));
        return new Level(id, name, intro);
    }
}
