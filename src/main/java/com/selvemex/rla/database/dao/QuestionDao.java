/*
 * Defines the question table. Each question belongs to one level and carries a type stored as
 * text. Its answers live in the answer table, which references this table's id. Questions can be
 * loaded by level, by level and type together, or all at once.
 */
package com.selvemex.rla.database.dao;

import com.selvemex.rla.database.entity.Question;
import com.selvemex.rla.database.entity.QuestionType;

import java.util.List;

public interface QuestionDao {

    public static final String TABLE_NAME = "question";

    public static final String QUESTION_ID = "id";
    public static final String QUESTION_QUESTION = "question";
    /**
     * TEXT column, so the type value bound in queries has to be in text form to match.
     */
    public static final String QUESTION_TYPE = "type";
    public static final String QUESTION_LEVEL_ID = "level_id";

    public static final String CREATE_STATEMENT =
            "CREATE TABLE " + TABLE_NAME + " ( " +
                    QUESTION_ID + " INTEGER PRIMARY KEY, " +
                    QUESTION_QUESTION + " TEXT NOT NULL, " +
                    QUESTION_TYPE + " TEXT NOT NULL, " +
                    QUESTION_LEVEL_ID + " INTEGER NOT NULL, " +
                    " FOREIGN KEY (" + QUESTION_LEVEL_ID + ") REFERENCES " + LevelDao.TABLE_NAME + "(" + LevelDao.LEVEL_ID + ")" +
                    ");";

    public static final String SELECT_BY_LEVEL_ID_STATEMENT =
            "SELECT * FROM " + TABLE_NAME + " WHERE " + QUESTION_LEVEL_ID + " =?";

    /**
     * Two placeholders in order: the level id first, then the type.
     */
    public static final String SELECT_BY_LEVEL_ID_AND_TYPE_STATEMENT =
            "SELECT * FROM " + TABLE_NAME + " WHERE " + QUESTION_LEVEL_ID + " =? AND " + QUESTION_TYPE + " =?";

    public static final String SELECT_ALL_STATEMENT =
            "SELECT * FROM " + TABLE_NAME;

    List<Question> getByLevelId(int levelId);

    List<Question> getByLevelIdAndType(int levelId, QuestionType type);

    List<Question> getAll();

    Long save(Question question);
}
