/*
 * Saves, updates, loads and deletes a Game in the game table. save and update write the same eight
 * columns, and getGame reads them back from the first row of SELECT_ALL_STATEMENT. removeGame
 * deletes whichever row getGame returns. A column added to save must also be added to update and
 * to getGame. The three tip flags go in as integers and come back out through a > 0 test.
 */
package com.selvemex.rla.database.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvemex.rla.database.dao.GameDao;
import com.selvemex.rla.database.entity.Game;

public class GameDaoImpl implements GameDao {
    private final SQLiteDatabase database;

    public GameDaoImpl(final SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Long save(final Game game) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", game.getName());
        contentValues.put("start_date", game.getStartDate());
        contentValues.put("progress", game.getProgress());
        contentValues.put("call_tip", game.isCallTip());
        contentValues.put("remove_tip", game.isRemoveTip());
        contentValues.put("ask_tip", game.isAskTip());
        contentValues.put("score", game.getScore());
        // This column is named levelId, unlike the snake_case names around it; getGame reads it
        // under the same name.
        contentValues.put("levelId", game.getLevelId());
        return database.insert("game", null, contentValues);
    }

    @Override
    public Integer update(final Game game) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", game.getName());
        contentValues.put("start_date", game.getStartDate());
        contentValues.put("progress", game.getProgress());
        contentValues.put("call_tip", game.isCallTip());
        contentValues.put("remove_tip", game.isRemoveTip());
        contentValues.put("ask_tip", game.isAskTip());
        contentValues.put("score", game.getScore());
        contentValues.put("levelId", game.getLevelId());
        // The id is concatenated into the where clause and no bind args are passed. The result is
        // the number of rows changed, which is 0 when no row has that id.
        return database.update("game", contentValues, "id = " + game.getId(), null);
    }

    // Returns the first stored game, or null if there is none
    @Override
    public Game getGame() {
        Game game = null;
        Cursor cursor = database.rawQuery(SELECT_ALL_STATEMENT, null);
        if (cursor.moveToFirst()) {
            Integer id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String startDate = cursor.getString(cursor.getColumnIndex("start_date"));
            Double progress = cursor.getDouble(cursor.getColumnIndex("progress"));
            Boolean callTip = cursor.getInt(cursor.getColumnIndex("call_tip")) > 0;
            Boolean removeTip = cursor.getInt(cursor.getColumnIndex("remove_tip")) > 0;
            Boolean askTip = cursor.getInt(cursor.getColumnIndex("ask_tip")) > 0;
            Integer score = cursor.getInt(cursor.getColumnIndex("score"));
            Integer levelId = cursor.getInt(cursor.getColumnIndex("levelId"));
            game = new Game(id, name, startDate, progress, callTip, removeTip, askTip, score, levelId);
        }
        cursor.close();
        return game;
    }

    @Override
    public void removeGame() {
        // removeGame needs a stored game: with none, getGame returns null and getId() throws a
        // NullPointerException.
        Game game = getGame();
        database.delete("game", "id =?", new String[]{game.getId() + ""});
    }
}
