/*
 * Maps Question entities to the question table and offers three reads: all questions, the
 * questions of one level, and the questions of one level and type. Each reader binds its filters
 * as strings to the matching SQL constant, walks the cursor, and builds one Question per row
 * through getRowByCursor. The type column holds the QuestionType as text, written with toString
 * and read back with valueOf.
 */
package com.selvemex.rla.database.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvemex.rla.database.dao.QuestionDao;
import com.selvemex.rla.database.entity.Question;
import com.selvemex.rla.database.entity.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class QuestionDaoImpl implements QuestionDao {
    private final SQLiteDatabase database;

    public QuestionDaoImpl(final SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Long save(final Question question) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("question", question.getQuestion());
        // getRowByCursor reverses this with valueOf, so the string must exactly match a constant
        // name. A null type throws here, before the insert runs.
        contentValues.put("type", question.getType().toString());
        contentValues.put("level_id", question.getLevelId());
        return database.insert("question", null, contentValues);
    }

    @Override
    public List<Question> getAll() {
        List<Question> questions = new ArrayList<>();
        Cursor cursor = database.rawQuery(SELECT_ALL_STATEMENT, null);
        if (cursor.moveToFirst()) {
            do {
                questions.add(getRowByCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return questions;
    }

    @Override
    public List<Question> getByLevelId(final int levelId) {
        List<Question> questions = new ArrayList<>();
        Cursor cursor = database.rawQuery(SELECT_BY_LEVEL_ID_STATEMENT, new String[]{levelId + ""});
        if (cursor.moveToFirst()) {
            do {
                questions.add(getRowByCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return questions;
    }

    @Override
    public List<Question> getByLevelIdAndType(final int levelId, final QuestionType questionType) {
        List<Question> questions = new ArrayList<>();
        // Arguments bind in order, level id first and then the type name, so the statement's
        // placeholders must appear in that same order.
        Cursor cursor = database.rawQuery(SELECT_BY_LEVEL_ID_AND_TYPE_STATEMENT, new String[]{levelId + "", questionType.toString()});
        if (cursor.moveToFirst()) {
            do {
                questions.add(getRowByCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return questions;
    }

    private Question getRowByCursor(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String question = cursor.getString(cursor.getColumnIndex("question"));
        // valueOf throws IllegalArgumentException for text that names no constant, and
        // NullPointerException for a NULL column.
        QuestionType type = QuestionType.valueOf(cursor.getString(cursor.getColumnIndex("type")));
        int levelId = cursor.getInt(cursor.getColumnIndex("level_id"));
        return new Question(id, question, type, levelId);
    }
}
