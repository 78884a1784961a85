/*
 * Builds and fills the app's SQLite schema on the database passed in. dropDatabase removes every
 * table named in sqlite_master. createDatabase creates the six tables and adds the initial
 * settings, and each of the four insert methods runs one SQL script from a raw resource. The
 * tables must exist before any script runs. The insert states list the loading order: levels,
 * questions, then the two answer parts, which follows the references from question to level and
 * from answer to question.
 */
package com.selvemex.rla.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvemex.rla.R;
import com.selvemex.rla.database.dao.SettingsDao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DatabaseUtils {

	public static final String DATABASE_NAME = "RLA";
	public static final int DATABASE_VERSION = 1;

	private final SQLiteDatabase database;

	public enum DatabaseInsertState {
		NONE, INSERTED_LEVELS, INSERTED_QUESTIONS, INSERTED_ANSWERS_PART_1, INSERTED_ANSWERS_PART_2, DONE;
	}

	public DatabaseUtils(final SQLiteDatabase database) {
		this.database = database;
	}

	public void dropDatabase() {
		LogUtils.info("Start deleteting RLA tables");
		final Cursor cursor = database.rawQuery(
				"SELECT name FROM sqlite_master WHERE type= 'table' ", null);
		// An empty result leaves moveToFirst false, so nothing is dropped; otherwise the table in
		// each row is dropped in turn.
		if (cursor.moveToFirst()) {
			do {
				database.execSQL("DROP TABLE IF EXISTS "
						+ cursor.getString(cursor.getColumnIndex("name")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		LogUtils.info("Finish deleteting RLA tables");
	}

	public void createDatabase() {
		LogUtils.info("Start creating RLA tables");

		database.execSQL("CREATE TABLE highscore ( id INTEGER PRIMARY KEY, "
				+ "name TEXT NOT NULL, " + "start_date TEXT NOT NULL, "
				+ "end_date TEXT NOT NULL, " + "score INTEGER NOT NULL);");

		database.execSQL("CREATE TABLE level ( id INTEGER PRIMARY KEY, "
				+ "name TEXT NOT NULL, " + "intro TEXT NOT NULL);");

		database.execSQL("CREATE TABLE game ( id INTEGER PRIMARY KEY, "
				+ "name TEXT NOT NULL, " + "start_date TEXT NOT NULL, "
				+ "progress REAL NOT NULL, " + "call_tip SMALLINT NOT NULL, "
				+ "remove_tip SMALLINT NOT NULL, "
				+ "ask_tip SMALLINT NOT NULL, " + "score INTEGER NOT NULL, "
				+ "levelId INTEGER NOT NULL, "
				+ " FOREIGN KEY (levelId) REFERENCES level(id));");

		database.execSQL("CREATE TABLE question ( id INTEGER PRIMARY KEY, "
				+ "question TEXT NOT NULL, " + "type TEXT NOT NULL, "
				+ "level_id INTEGER NOT NULL, "
				+ " FOREIGN KEY (level_id) REFERENCES level(id));");

		database.execSQL("CREATE TABLE answer ( id INTEGER PRIMARY KEY, "
				+ "answer TEXT NOT NULL, " + "correct SMALLINT NOT NULL, "
				+ "question_id INTEGER NOT NULL, "
				+ " FOREIGN KEY (question_id) REFERENCES question(id));");

		database.execSQL("CREATE TABLE setting ( id INTEGER PRIMARY KEY, "
				+ "mode TEXT NOT NULL, "
				+ "configured SMALLINT NOT NULL, "
				+ "music_on SMALLINT NOT NULL, "
				+ "include_book_question SMALLINT NOT NULL);");

		LogUtils.info("Initial insert to RLA tables");
		// Settings get their starting data here, while level, question and answer data come from
		// the separate insert methods.
		database.execSQL(SettingsDao.INITIAL_INSERT_STATEMENT);

		LogUtils.info("Finish creating RLA tables");
	}

	public void insertLevels(final Context context) throws IOException {
		insertFromFile(context, R.raw.initial_insert_levels);
	}

	public void insertQuestions(final Context context) throws IOException {
		insertFromFile(context, R.raw.initial_insert_questions);
	}

	public void insertAnswersPart1(final Context context) throws IOException {
		insertFromFile(context, R.raw.initial_insert_answers_part_1);
	}

	public void insertAnswersPart2(final Context context) throws IOException {
		insertFromFile(context, R.raw.initial_insert_answers_part_2);
	}

	private void insertFromFile(Context context, int resourceId)
			throws IOException {
		// Reseource to inputstream
		InputStream insertsStream = context.getResources().openRawResource(
				resourceId);

		BufferedReader insertReader = new BufferedReader(
				new InputStreamReader(insertsStream));
		StringBuilder insertStatement = new StringBuilder();

		// Lines are appended with nothing between them, so a line break in the resource does not
		// separate tokens.
		while (insertReader.ready()) {
			String insertLine = insertReader.readLine();
			insertStatement.append(insertLine);
		}
		// The whole resource goes to one execSQL call, which runs a single statement, so each
		// script has to hold exactly one statement.
		database.execSQL(insertStatement.toString());
		// Closing the reader also closes the resource stream beneath it.
		insertReader.close();
	}

}
