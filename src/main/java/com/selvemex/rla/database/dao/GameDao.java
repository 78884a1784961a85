/*
 * Defines the game table. Each row holds a player name, a start date as text, a progress value,
 * three tip columns, a score and a reference to a level. The interface reads, saves, updates and
 * removes a game. getGame and removeGame take no key, and the only query here selects every row.
 */
package com.selvemex.rla.database.dao;

import com.selvemex.rla.database.entity.Game;

public interface GameDao {

    public static final String TABLE_NAME = "game";

    public static final String GAME_ID = "id";
    public static final String GAME_NAME = "name";
    public static final String GAME_START_DATE = "start_date";
    public static final String GAME_PROGRESS = "progress";
    public static final String GAME_CALL_TIP = "call_tip";
    public static final String GAME_REMOVE_TIP = "remove_tip";
    public static final String GAME_ASK_TIP = "ask_tip";
    public static final String GAME_SCORE = "score";
    /**
     * The SQL column is literally named levelId, unlike level_id in the question table, so
     * hand-written queries must use this spelling.
     */
    public static final String GAME_LEVEL_ID = "levelId";

    public static final String CREATE_STATEMENT =
            "CREATE TABLE " + TABLE_NAME + " ( " +
                    GAME_ID + " INTEGER PRIMARY KEY, " +
                    GAME_NAME + " TEXT NOT NULL, " +
                    GAME_START_DATE + " TEXT NOT NULL, " +
                    GAME_PROGRESS + " REAL NOT NULL, " +
                    GAME_CALL_TIP + " SMALLINT NOT NULL, " +
                    GAME_REMOVE_TIP + " SMALLINT NOT NULL, " +
                    GAME_ASK_TIP + " SMALLINT NOT NULL, " +
                    GAME_SCORE + " INTEGER NOT NULL, " +
                    GAME_LEVEL_ID + " INTEGER NOT NULL, " +
                    " FOREIGN KEY (" + GAME_LEVEL_ID + ") REFERENCES " + LevelDao.TABLE_NAME + "(" + LevelDao.LEVEL_ID + ")" +
                    ");";

    public static final String SELECT_ALL_STATEMENT =
            "SELECT * FROM " + TABLE_NAME;

    Game getGame();

    Long save(Game game);

    Integer update(Game game);

    void removeGame();
}
