package com.selvemex.rla.model;

import com.selvemex.rla.database.entity.Answer;
import com.selvemex.rla.database.entity.Question;

import java.util.List;

/**
 * The question to show now, with its answers and the game's progress. The answers are the
 * context's own list, not a copy.
 */
public class GameContextDTO {

	private double progress;

	private Question question;

	private List<Answer> answers;

	public GameContextDTO(double progress, Question question, List<Answer> answers) {
		this.progress = progress;
		this.question = question;
		this.answers = answers;
	}

	public double getProgress() {
		return progress;
	}

	public Question getQuestion() {
		return question;
	}

	public List<Answer> getAnswers() {
		return answers;
	}
}
