package com.selvemex.rla.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * The score of a finished game, won or lost, with the dates it started and ended.
 */
@Entity
public class Highscore {

	@PrimaryKey(autoGenerate = true)
	@NonNull
	private int id;

	@ColumnInfo(name = "name")
	private String name;

	@ColumnInfo(name = "start_date")
	private String startDate;

	@ColumnInfo(name = "end_date")
	private String endDate;

	@ColumnInfo(name = "score")
	private int score;

	public Highscore(@NonNull int id, String name, String startDate, String endDate, int score) {
		this.id = id;
		this.name = name;
		this.startDate = startDate;
		this.endDate = endDate;
		this.score = score;
	}

	/**
	 * For new highscores: id stays 0, so the key is generated on insert.
	 */
	@Ignore
	public Highscore(String name, String startDate, String endDate, int score) {
		this.name = name;
		this.startDate = startDate;
		this.endDate = endDate;
		this.score = score;
	}

	public String getName() {
		return name;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getScore() {
		return score;
	}
}
