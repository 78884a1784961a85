/*
 * Defines the highscore table of scored entries: a name, start and end dates stored as text, and
 * an integer score. One query lists every row, best first.
 */
package com.selvemex.rla.database.dao;

import com.selvemex.rla.database.entity.Highscore;

import java.util.List;

public interface HighscoreDao {

    public static final String TABLE_NAME = "highscore";

    public static final String HIGHSCORE_ID = "id";
    public static final String HIGHSCORE_NAME = "name";
    public static final String HIGHSCORE_START_DATE = "start_date";
    public static final String HIGHSCORE_END_DATE = "end_date";
    public static final String HIGHSCORE_SCORE = "score";

    public static final String CREATE_STATEMENT =
            "CREATE TABLE " + TABLE_NAME + " ( " +
                    HIGHSCORE_ID + " INTEGER PRIMARY KEY, " +
                    HIGHSCORE_NAME + " TEXT NOT NULL, " +
                    HIGHSCORE_START_DATE + " TEXT NOT NULL, " +
                    HIGHSCORE_END_DATE + " TEXT NOT NULL, " +
                    HIGHSCORE_SCORE + " INTEGER NOT NULL" +
                    ");";

    /**
     * DESC puts the highest score first. Rows with equal scores come back in no guaranteed order,
     * since there is no second sort key.
     */
    public static final String SELECT_ALL_STATEMENT_ORDER_BY_SCORE =
            "SELECT * FROM " + TABLE_NAME + " ORDER BY " + HIGHSCORE_SCORE + " DESC";

    List<Highscore> getAllOrderByScore();

    Long save(Highscore highscore);
}
