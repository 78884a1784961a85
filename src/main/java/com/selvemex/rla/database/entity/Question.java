/*
 * A Room entity for one question text, with its type and the id of the level it belongs to.
 */
package com.selvemex.rla.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A question of one level; its answers point at it through their question id.
 */
@Entity
public class Question {

	@PrimaryKey(autoGenerate = true)
	@NonNull
	private int id;

	@ColumnInfo(name = "question")
	private String question;

	/**
	 * Separates history questions from book questions; the game screen shows its book flag only
	 * for the BOOK type.
	 */
	@ColumnInfo(name = "type")
	private QuestionType type;

	/**
	 * Matches Level.id, which is not generated but given when the level is inserted.
	 */
	@ColumnInfo(name = "level_id")
	private int levelId;

	public Question(@NonNull int id, String question, QuestionType type, int levelId) {
		this.id = id;
		this.question = question;
		this.type = type;
		this.levelId = levelId;
	}

	public int getId() {
		return id;
	}

	public String getQuestion() {
		return question;
	}

	public QuestionType getType() {
		return type;
	}

	public int getLevelId() {
		return levelId;
	}
}
