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
				// A failed open is passed on to the caller instead of being retried.
				throw (RuntimeException) e;
			}
			locked = db.isDbLockedByOtherThreads();
			if (locked) {
				Thread.yield();
			}
		}
		return db;
	}

	@Override
	public SQLiteDatabase initDBHelper(BaseMIKYDBHelper helper, Context context) {
		// context is unused; the helper alone supplies the database.
		return getDataBaseHelper(helper);
	}
}
