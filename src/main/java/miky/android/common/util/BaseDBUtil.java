package miky.android.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import miky.android.common.database.BaseMIKYDBHelper;
import miky.android.common.interfaces.DBCallBack;

public class BaseDBUtil implements DBCallBack {
	private static BaseDBUtil mBaseDBUtil = null;

	public static BaseDBUtil getInstance() {
		if (mBaseDBUtil == null) {
			mBaseDBUtil = new BaseDBUtil();
		}
		return mBaseDBUtil;
	}

	// Retries until a writable database is obtained that no other thread holds locked
	private SQLiteDatabase getDataBaseHelper(BaseMIKYDBHelper helper) {
		SQLiteDatabase db = null;
		boolean locked = true;
		while (locked) {
			try {
				db = helper.getWritableDatabase();
			} catch (Exception e) {
				// A failed open skips the lock check and retries at once, so the loop ends only
				// after getWritableDatabase succeeds.
				continue;
			}
			locked = db.isDbLockedByOtherThreads();
		}
		return db;
	}

	@Override
	public SQLiteDatabase initDBHelper(BaseMIKYDBHelper helper, Context context) {
		// context is unused; the helper alone supplies the database.
		return getDataBaseHelper(helper);
	}
}
