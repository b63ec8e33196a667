/*
 * One hook: given a BaseMIKYDBHelper and a Context, the implementer returns the SQLiteDatabase to
 * use.
 */
package miky.android.common.interfaces;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import miky.android.common.database.BaseMIKYDBHelper;

public interface DBCallBack {
	SQLiteDatabase initDBHelper(BaseMIKYDBHelper helper, Context context);
}
