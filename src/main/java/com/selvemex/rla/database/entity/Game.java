/*
 * Room entity holding the state of one saved game: the player name, start date, progress
 * percentage, three tip-availability flags, score and current level. GameServiceImpl creates it
 * with default values through the second constructor, reads it back and advances its level.
 * GameContextServiceImpl updates progress, score and tip flags on the in-memory copy held by
 * GameContext. goNextLevel later copies progress and score from that copy back into this row.
 */
package com.selvemex.rla.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity
public class Game {

	@PrimaryKey(autoGenerate = true)
	@NonNull
	private int id;
	
	@ColumnInfo(name = "name")
	private String name;
	
	/**
	 * Holds the start date already turned into text by DateUtils.formatDateToString; finishGame
	 * passes it unchanged into the highscore.
	 */
	@ColumnInfo(name = "start_date")
	private String startDate;
	
	/**
	 * A percentage of all questions in the app answered so far, set by updateGameContext, e.g.
	 * 30.0 after 21 of 70 questions.
	 */
	@ColumnInfo(name = "progress")
	private double progress;
	
	/**
	 * True while the call tip can still be used; useCallTip clears it and goNextLevel resets it,
	 * false from the Leigh Teabing level on.
	 */
	@ColumnInfo(name = "call_tip")
	private boolean callTip;
	
	@ColumnInfo(name = "remove_tip")
	private boolean removeTip;
	
	@ColumnInfo(name = "ask_tip")
	private boolean askTip;
	
	@ColumnInfo(name = "score")
	private int score;
	
	/**
	 * Starts at 1 for a new game and is incremented by goNextLevel; isGameFinished compares it
	 * with LEVELS_IN_APP.
	 */
	@ColumnInfo(name = "level_id")
	private int levelId;
	
	/**
	 * The constructor Room uses to rebuild a row, including its stored id.
	 */
	public Game(@NonNull int id, String name, String startDate, double progress, boolean callTip, boolean removeTip, boolean askTip, int score, int levelId) {
		this.id = id;
		this.name = name;
		this.startDate = startDate;
		this.progress = progress;
		this.callTip = callTip;
		this.removeTip = removeTip;
		this.askTip = askTip;
		this.score = score;
		this.levelId = levelId;
	}
	
	/**
	 * Used for new games; id stays 0, so Room generates the key on insert.
	 */
	@Ignore
	public Game(String name, String startDate, double progress, boolean callTip, boolean removeTip, boolean askTip, int score, int levelId) {
		this.name = name;
		this.startDate = startDate;
		this.progress = progress;
		this.callTip = callTip;
		this.removeTip = removeTip;
		this.askTip = askTip;
		this.score = score;
		this.levelId = levelId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public double getProgress() {
		return progress;
	}

	public void setProgress(double progress) {
		this.progress = progress;
	}

	public boolean isCallTip() {
		return callTip;
	}

	public void setCallTip(boolean callTip) {
		this.callTip = callTip;
	}

	public boolean isRemoveTip() {
		return removeTip;
	}

	public void setRemoveTip(boolean removeTip) {
		this.removeTip = removeTip;
	}

	public boolean isAskTip() {
		return askTip;
	}

	public void setAskTip(boolean askTip) {
		this.askTip = askTip;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	@Override
	public String toString() {
		return "Game [id=" + id + ", name=" + name + ", startDate=" + startDate + ", progress=" + progress + ", callTip="
				+ callTip + ", removeTip=" + removeTip + ", askTip=" + askTip + ", score=" + score + ", levelId=" + levelId
				+ "]";
	}
}
