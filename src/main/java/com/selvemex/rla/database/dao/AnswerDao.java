/*
 * Names the answer table and its columns and holds its SQL. Each answer links to one question
 * through question_id. The methods save an answer, load every answer, or load the answers for a
 * batch of ten questions at once.
 */
package com.selvemex.rla.database.dao;

import com.selvemex.rla.database.entity.Answer;

import java.util.List;

public interface AnswerDao {

    public static final String TABLE_NAME = "answer";

    public static final String ANSWER_ID = "id";
    public static final String ANSWER_ANSWER = "answer";
    /**
     * SMALLINT column; the schema gives it no fixed range.
     */
    public static final String ANSWER_CORRECT = "correct";
    public static final String ANSWER_QUESTION_ID = "question_id";

    public static final String CREATE_STATEMENT =
            "CREATE TABLE " + TABLE_NAME + " ( " +
                    ANSWER_ID + " INTEGER PRIMARY KEY, " +
                    ANSWER_ANSWER + " TEXT NOT NULL, " +
                    ANSWER_CORRECT + " SMALLINT NOT NULL, " +
                    ANSWER_QUESTION_ID + " INTEGER NOT NULL, " +
                    " FOREIGN KEY (" + ANSWER_QUESTION_ID + ") REFERENCES " + QuestionDao.TABLE_NAME + "(" + QuestionDao.QUESTION_ID + ")" +
                    ");";

    public static final String SELECT_ALL_STATEMENT =
            "SELECT * FROM " + TABLE_NAME;

    /**
     * Has exactly ten placeholders, one per question id, so the array passed to
     * getByTenQuestionIds needs ten values. The answers for all ten questions come back in one
     * query.
     */
    public static final String SELECT_BY_TEN_QUESTION_IDS_STATEMENT =
            "SELECT * FROM " + TABLE_NAME + " WHERE " + ANSWER_QUESTION_ID + " IN (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    Long save(Answer answer);

    List<Answer> getByTenQuestionIds(String[] questionIds);

    List<Answer> getAll();
}
