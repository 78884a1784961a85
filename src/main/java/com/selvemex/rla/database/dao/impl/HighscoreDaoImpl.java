/*
 * Stores Highscore rows in the highscore table and lists them back in the order that
 * SELECT_ALL_STATEMENT_ORDER_BY_SCORE produces. Each result row becomes one Highscore. Because
 * reads go by column position, the constant's select list must keep that exact column order.
 */
package com.selvemex.rla.database.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvemex.rla.database.dao.HighscoreDao;
import com.selvemex.rla.database.entity.Highscore;

import java.util.ArrayList;
import java.util.List;

public class HighscoreDaoImpl implements HighscoreDao {
    private final SQLiteDatabase database;

    public HighscoreDaoImpl(final SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Long save(final Highscore highscore) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", highscore.getName());
        contentValues.put("start_date", highscore.getStartDate());
        contentValues.put("end_date", highscore.getEndDate());
        contentValues.put("score", highscore.getScore());
        // Returns the new row id, or -1 when the insert fails; no id is supplied.
        return database.insert("highscore", null, contentValues);
    }

    @Override
    public List<Highscore> getAllOrderByScore() {
        List<Highscore> highscores = new ArrayList<>();
        Cursor cursor = database.rawQuery(SELECT_ALL_STATEMENT_ORDER_BY_SCORE, null);
        // The list keeps the cursor's row order, so the ranking comes only from the statement. An
        // empty table gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                // Columns by position: id, name, start_date, end_date, score
                Integer id = cursor.getInt(0);
                String name = cursor.getString(1);
                String startDate = cursor.getString(2);
                String endDate = cursor.getString(3);
                Integer score = cursor.getInt(4);
                Highscore highscore = new Highscore(id, name, startDate, endDate, score);
                highscores.add(highscore);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return highscores;
    }
}
