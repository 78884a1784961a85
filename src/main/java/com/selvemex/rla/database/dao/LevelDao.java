/*
 * Defines the level table, where each level has a name and intro text. Its queries load one level
 * by id or every level. Game and question rows point to a level through their level columns.
 */
package com.selvemex.rla.database.dao;

import com.selvemex.rla.database.entity.Level;

import java.util.List;

public interface LevelDao {

    public static final String TABLE_NAME = "level";

    public static final String LEVEL_ID = "id";
    public static final String LEVEL_NAME = "name";
    public static final String LEVEL_INTRO = "intro";

    public static final String CREATE_STATEMENT =
            "CREATE TABLE " + TABLE_NAME + " ( " +
                    LEVEL_ID + " INTEGER PRIMARY KEY, " +
                    LEVEL_NAME + " TEXT NOT NULL, " +
                    LEVEL_INTRO + " TEXT NOT NULL" +
                    ");";

    /**
     * A single placeholder, filled with the level id.
     */
    public static final String SELECT_BY_ID_STATEMENT =
            "SELECT * FROM " + TABLE_NAME + " WHERE " + LEVEL_ID + " =?";

    public static final String SELECT_ALL_STATEMENT =
            "SELECT * FROM " + TABLE_NAME;

    Level getById(int id);

    List<Level> getAll();

    Long save(Level level);
}
