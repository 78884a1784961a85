/*
 * Reads and writes Answer rows in the answer table through the SQLiteDatabase given at
 * construction. save inserts one row and returns its row id. getAll and getByTenQuestionIds run
 * the interface's SQL constants and share getRowByCursor, so both readers use one column mapping.
 */
package com.selvemex.rla.database.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvemex.rla.database.dao.AnswerDao;
import com.selvemex.rla.database.entity.Answer;

import java.util.ArrayList;
import java.util.List;

public class AnswerDaoImpl implements AnswerDao {
    private final SQLiteDatabase database;

    public AnswerDaoImpl(final SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Long save(Answer answer) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("answer", answer.getAnswer());
        // The boolean is stored as the integer 1 or 0, and getRowByCursor turns it back with a > 0
        // test.
        contentValues.put("correct", answer.isCorrect());
        contentValues.put("question_id", answer.getQuestionId());
        // insert returns the new row id, or -1 if the row could not be written; no id is supplied
        // here.
        return database.insert("answer", null, contentValues);
    }

    @Override
    public List<Answer> getAll() {
        List<Answer> answers = new ArrayList<>();
        Cursor cursor = database.rawQuery(SELECT_ALL_STATEMENT, null);
        // An empty result skips the loop, and the method returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                answers.add(getRowByCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return answers;
    }

    // Expects exactly ten ids, one per placeholder
    @Override
    public List<Answer> getByTenQuestionIds(final String[] questionIds) {
        List<Answer> answers = new ArrayList<>();
        // The strings are bound in array order to the statement's placeholders, so the ids arrive
        // as text.
        Cursor cursor = database.rawQuery(SELECT_BY_TEN_QUESTION_IDS_STATEMENT, questionIds);
        if (cursor.moveToFirst()) {
            do {
                answers.add(getRowByCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return answers;
    }

    private Answer getRowByCursor(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String answerStr = cursor.getString(cursor.getColumnIndex("answer"));
        Boolean correct = cursor.getInt(cursor.getColumnIndex("correct")) > 0;
        int questionId = cursor.getInt(cursor.getColumnIndex("question_id"));
        return new Answer(id, answerStr, correct, questionId);
    }
}
