/*
 * A Room entity for one answer text, stored with whether it is the correct one and the id of the
 * question it belongs to.
 */
package com.selvemex.rla.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One of the four answers to a question; exactly one of them is correct.
 */
@Entity
public class Answer {

	/**
	 * With autoGenerate, Room treats an id of 0 as unset and assigns a new key on insert.
	 */
	@PrimaryKey(autoGenerate = true)
	@NonNull
	private int id;

	@ColumnInfo(name = "answer")
	private String answer;

	@ColumnInfo(name = "correct")
	private boolean correct;

	/**
	 * Holds the id of the owning Question, which is how a question's answers are found.
	 */
	@ColumnInfo(name = "question_id")
	private int questionId;

	public Answer(@NonNull int id, String answer, boolean correct, int questionId) {
		this.id = id;
		this.answer = answer;
		this.correct = correct;
		this.questionId = questionId;
	}

	public String getAnswer() {
		return answer;
	}

	public boolean isCorrect() {
		return correct;
	}

	public int getQuestionId() {
		return questionId;
	}
}
