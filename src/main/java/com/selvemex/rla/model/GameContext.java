/*
 * In-memory state of the level being played: the current Game, the questions still to ask with
 * their answers, and the fails so far. initializeGameContext builds it and stores it on
 * RlaApplication. GameContextServiceImpl then changes it question by question, and goNextLevel
 * reads progress and score back out of it.
 */
package com.selvemex.rla.model;

import com.selvemex.rla.database.entity.Answer;
import com.selvemex.rla.database.entity.Game;
import com.selvemex.rla.database.entity.Question;

import java.util.List;
import java.util.Map;

public class GameContext {

	/**
	 * The game read from the database when the level started; progress, score and tip changes are
	 * made here, not in the stored row.
	 */
	private Game currentGame;
	
	/**
	 * Questions still to ask; getNext reads the first key and updateGameContext removes it, so it
	 * shrinks to empty by the end of the level.
	 */
	private Map<Question, List<Answer>> questionsWithAnswers;
	
	/**
	 * Compared for equality with the mode's fail count by isEndOfLevel.
	 */
	private int levelFails;

	public GameContext(Game currentGame, Map<Question, List<Answer>> questionsWithAnswers, int levelFails) {
		this.currentGame = currentGame;
		this.questionsWithAnswers = questionsWithAnswers;
		this.levelFails = levelFails;
	}
	
	public Game getCurrentGame() {
		return currentGame;
	}

	public void setCurrentGame(Game currentGame) {
		this.currentGame = currentGame;
	}

	public Map<Question, List<Answer>> getQuestionsWithAnswers() {
		return questionsWithAnswers;
	}

	public void setQuestionsWithAnswers(Map<Question, List<Answer>> questionsWithAnswers) {
		this.questionsWithAnswers = questionsWithAnswers;
	}

	public int getLevelFails() {
		return levelFails;
	}

	public void setLevelFails(int levelFails) {
		this.levelFails = levelFails;
	}
}
