package com.miky.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import miky.android.common.database.BaseMIKYDBHelper;

/**
 * The database file DBExecutor works on. Tables are made when an entity class is first used, so
 * nothing is created here; a new version drops nothing either.
 */
public class DBHelper extends BaseMIKYDBHelper {

	public DBHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Opened writable even for queries, because each call may also run a CREATE TABLE.
	 */
	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}
}
