/*
 * Room entity for the application settings: whether first-time configuration is done, the
 * difficulty mode, music and whether book questions are included. The services read it through
 * SettingsDao.getSettings on each call and write changes back with update, so every read sees the
 * last saved values.
 */
package com.selvemex.rla.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity
public class Settings {

	@PrimaryKey(autoGenerate = true)
	@NonNull
	private int id;
	
	/**
	 * Set to true by configureApplication; isApplicationConfigured reports it.
	 */
	@ColumnInfo(name = "configured")
	private boolean configured;
	
	/**
	 * The difficulty, which sets the fail limit that isEndOfLevel checks and the points
	 * updateGameContext adds per correct answer.
	 */
	@ColumnInfo(name = "mode")
	private SettingsMode mode;
	
	@ColumnInfo(name = "music_on")
	private boolean musicOn;
	
	/**
	 * When false, initializeGameContext draws only HISTORY questions for the level.
	 */
	@ColumnInfo(name = "include_book_question")
	private boolean includeBookQuestion;

	/**
	 * The constructor Room uses when reading the row, id included.
	 */
	public Settings(@NonNull int id, boolean configured, SettingsMode mode, boolean musicOn, boolean includeBookQuestion) {
		this.id = id;
		this.configured = configured;
		this.mode = mode;
		this.musicOn = musicOn;
		this.includeBookQuestion = includeBookQuestion;
	}
	
	/**
	 * For building a new row; id stays 0 so the key is generated on insert.
	 */
	@Ignore
	public Settings(boolean configured, SettingsMode mode, boolean musicOn, boolean includeBookQuestion) {
		this.configured = configured;
		this.mode = mode;
		this.musicOn = musicOn;
		this.includeBookQuestion = includeBookQuestion;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isConfigured() {
		return configured;
	}

	public void setConfigured(boolean configured) {
		this.configured = configured;
	}

	public SettingsMode getMode() {
		return mode;
	}

	public void setMode(SettingsMode mode) {
		this.mode = mode;
	}

	public boolean isMusicOn() {
		return musicOn;
	}

	public void setMusicOn(boolean musicOn) {
		this.musicOn = musicOn;
	}

	public boolean isIncludeBookQuestion() {
		return includeBookQuestion;
	}

	public void setIncludeBookQuestion(boolean includeBookQuestion) {
		this.includeBookQuestion = includeBookQuestion;
	}

	@Override
	public String toString() {
		return "Settings [id=" + id + ", configured=" + configured + ", mode=" + mode + ", musicOn=" + musicOn
				+ ", includeBookQuestion=" + includeBookQuestion + "]";
	}
}
