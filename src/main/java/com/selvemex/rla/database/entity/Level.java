package com.selvemex.rla.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A level of ten questions at one place; its intro is shown before the first question.
 */
@Entity
public class Level {

	@PrimaryKey
	@NonNull
	private int id;

	@ColumnInfo(name = "name")
	private String name;

	@ColumnInfo(name = "intro")
	private String intro;

	public Level(@NonNull int id, String name, String intro) {
		this.id = id;
		this.name = name;
		this.intro = intro;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIntro() {
		return intro;
	}
}
