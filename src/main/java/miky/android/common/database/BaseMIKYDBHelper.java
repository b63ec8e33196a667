package miky.android.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the library's database helpers; subclasses create and upgrade their tables.
 */
public abstract class BaseMIKYDBHelper extends SQLiteOpenHelper {

	/**
	 * A higher version makes SQLiteOpenHelper call the subclass's onUpgrade when the database is
	 * opened.
	 */
	public BaseMIKYDBHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
}
