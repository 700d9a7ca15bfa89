/*
 * Creates and upgrades the app's SQLite database from SQL scripts. On first creation, importDb
 * drops every listed table and rebuilds them from dump.sql and result.sql. On a version upgrade
 * only the question-related tables are dropped and reloaded from question.sql, so the result table
 * is kept. dbOpenWrite or dbOpenRead must run before code that uses the protected db field.
 */
package com.fennolor.online.englishtest.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fennolor.online.englishtest.library.DbUtils;

import java.io.IOException;

public class MySQLiteHelper extends SQLiteOpenHelper{
	public static final String TABLE_SECTION = "section";
	public static final String TABLE_QUESTION = "question";
	public static final String TABLE_QUIZ = "quiz";
	public static final String TABLE_RESULT = "result";
	public static final String TABLE_LEVEL = "level";
	public static final String TABLE_SUBJECT = "subject";
	public static final String TABLE_TOPIC = "topic";
	public static final String TABLE_OPTIONAL_SET = "optional_set";

	private static final String DATABASE_NAME = "creative_englishtest.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the old and new numbers the next
	 * time the database is opened.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Set by dbOpenWrite or dbOpenRead, and null until one of them runs.
	 */
	protected SQLiteDatabase db;
	private Context mContext;

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	public void dbOpenWrite() {
		db = this.getWritableDatabase();
	}

	public void dbOpenRead() {
		db = this.getReadableDatabase();
	}

	public void dbClose() {
		this.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.importDb(db);
	}
	
	/**
	 * Dropping with IF EXISTS first lets the scripts create each table without clashing with a
	 * leftover one. An IOException while reading a script becomes a RuntimeException, so creation
	 * fails and SQLiteOpenHelper does not commit it.
	 */
	public void importDb(SQLiteDatabase db) {
		try {
			this.dropTable(TABLE_QUIZ, db);
			this.dropTable(TABLE_SECTION, db);
			this.dropTable(TABLE_QUESTION, db);
			this.dropTable(TABLE_RESULT, db);
			this.dropTable(TABLE_LEVEL, db);
			this.dropTable(TABLE_SUBJECT, db);
			this.dropTable(TABLE_TOPIC, db);
			this.dropTable(TABLE_OPTIONAL_SET, db);
			
			DbUtils.executeSqlScript(mContext, db, "database/dump.sql", true);
			DbUtils.executeSqlScript(mContext, db, "database/result.sql", true);
		} catch (IOException e) {
			throw new RuntimeException("Database creation failed IOException", e);
		}
	}

	/**
	 * The result table is left out of the drops here, so stored results survive while the question
	 * data is replaced.
	 */
	protected void refreshQuestionTable(SQLiteDatabase db)
	{
		Log.d(MySQLiteHelper.class.getName(), "Refreshing dump tables");
		try {
			this.dropTable(TABLE_QUIZ, db);
			this.dropTable(TABLE_SECTION, db);
			this.dropTable(TABLE_QUESTION, db);

			this.dropTable(TABLE_LEVEL, db);
			this.dropTable(TABLE_SUBJECT, db);
			this.dropTable(TABLE_TOPIC, db);
			this.dropTable(TABLE_OPTIONAL_SET, db);
			
			DbUtils.executeSqlScript(mContext, db, "database/question.sql", true);
		} catch (IOException e) {
			throw new RuntimeException("Question table failed to refresh ", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(MySQLiteHelper.class.getName(), "MYSQLITEHELPER: Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

		refreshQuestionTable(db);
	}

	private void dropTable(String tableName, SQLiteDatabase db) {
		Log.d(MySQLiteHelper.class.getName(), "Dropping table " + tableName + " if exists");
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}

}
