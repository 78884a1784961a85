/*
 * Difficulty modes, each carrying a tip percentage, the number of fails that ends a level and the
 * points per correct answer. For example, NORMAL ends a level after 2 fails and gives 2 points per
 * correct answer. Enum constants are single shared instances, so the setters change the value for
 * every user of that mode.
 */
package com.selvemex.rla.database.entity;

public enum SettingsMode {
	
	/**
	 * Harder modes end a level after fewer fails and give more points: EASY ends after 3 fails
	 * with 1 point, HARD after 1 fail with 3 points.
	 */
	EASY(0.9, 3, 1),
	NORMAL(0.7, 2, 2),
	HARD(0.5, 1, 3);
	
	private double tipPercentage;
	private int failCount;
	private int scorePerCorrectAnswer;
	
	SettingsMode(double tipPercentage, int failCount, int scorePerCorrectAnswer) {
		this.setTipPercentage(tipPercentage);
		this.setFailCount(failCount);
		this.setScorePerCorrectAnswer(scorePerCorrectAnswer);
	}

	public double getTipPercentage() {
		return tipPercentage;
	}

	public void setTipPercentage(double tipPercentage) {
		this.tipPercentage = tipPercentage;
	}

	public int getFailCount() {
		return failCount;
	}

	public void setFailCount(int failCount) {
		this.failCount = failCount;
	}

	public int getScorePerCorrectAnswer() {
		return scorePerCorrectAnswer;
	}

	public void setScorePerCorrectAnswer(int scorePerCorrectAnswer) {
		this.scorePerCorrectAnswer = scorePerCorrectAnswer;
	}
}
