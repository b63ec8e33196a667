/*
 * Maps entity objects to SQLite rows by reflection. TableInfo supplies each class's table name,
 * column fields and id field; values and put turn field values into ContentValues, and read turns
 * cursor columns back into fields. Every access except tableIsExist goes through db(), which runs
 * the table's create statement before handing out the database held by DBHelper. Writes report
 * failure as false or -1 rather than throwing, while executeQuery throws IllegalStateException
 * when an entity cannot be built.
 */
package com.miky.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.miky.db.sql.FindSql;
import com.miky.db.sql.SqlFactory;
import com.miky.db.sql.UpdateSql;
import com.miky.db.sql.WhereSql;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stores entity objects in a SQLite file: one table per entity class (see TableInfo), made the
 * first time the class is used. One executor per file name.
 */
public class DBExecutor {

	/**
	 * Keyed by database name only. A later getInstance call with another version for the same name
	 * gets the first executor, built with the first version. Access is guarded by getInstance
	 * being synchronized.
	 */
	private static final Map<String, DBExecutor> INSTANCES = new HashMap<String, DBExecutor>();

	private final DBHelper mDBHelper;

	private DBExecutor(Context context, String dbName, int version) {
		mDBHelper = new DBHelper(context, dbName, version);
	}

	public static synchronized DBExecutor getInstance(Context context, String dbName, int version) {
		DBExecutor executor = INSTANCES.get(dbName);
		if (executor == null) {
			// The application context is kept, so the cached executor never holds on to the
			// activity or service that asked first.
			executor = new DBExecutor(context.getApplicationContext(), dbName, version);
			INSTANCES.put(dbName, executor);
		}
		return executor;
	}

	public DBHelper getDBHelper() {
		return mDBHelper;
	}

	/**
	 * Every read and write reaches the database through here, so the create statement runs before
	 * each operation, not only the first. That is what lets any method work on a class that has
	 * never been stored.
	 */
	private SQLiteDatabase db(TableInfo table) {
		SQLiteDatabase db = mDBHelper.getDatabase();
		db.execSQL(table.createSql());
		return db;
	}

	/**
	 * Queries sqlite_master directly instead of going through db(), so asking about a class does
	 * not create its table. Returns false when the count is 0.
	 */
	public boolean tableIsExist(Class<?> type) {
		Cursor cursor = mDBHelper.getDatabase().rawQuery(
				"SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { TableInfo.get(type).tableName });
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	public <T> List<T> findAll(Class<T> type) {
		return executeQuery(SqlFactory.find(type));
	}

	/**
	 * Stores all entities in one transaction; false, with nothing stored, when one fails.
	 */
	public boolean insertAll(List<?> entities) {
		if (entities == null || entities.isEmpty()) {
			return false;
		}
		// The transaction is opened on the first entity's database. Each entity still gets its own
		// TableInfo and create statement because the list may mix classes.
		SQLiteDatabase db = db(TableInfo.get(entities.get(0).getClass()));
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				TableInfo table = TableInfo.get(entity.getClass());
				db.execSQL(table.createSql());
				if (db.insert(table.tableName, null, values(table, entity, false)) == -1) {
					// Leaving here without setTransactionSuccessful makes endTransaction in
					// finally roll back the rows already inserted.
					return false;
				}
			}
			db.setTransactionSuccessful();
			return true;
		} catch (IllegalAccessException | SQLiteException e) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Stores the entity and returns its row id, -1 when it fails.
	 */
	public long insertGetId(Object entity) {
		TableInfo table = TableInfo.get(entity.getClass());
		try {
			// With keepId false an auto-numbered id of 0 is left out, so the returned row id is
			// the one SQLite assigned.
			return db(table).insert(table.tableName, null, values(table, entity, false));
		} catch (IllegalAccessException | SQLiteException e) {
			return -1;
		}
	}

	/**
	 * Writes all columns of the entity into the row with its id; false when no row was changed.
	 */
	public boolean updateById(Object entity) {
		TableInfo table = TableInfo.get(entity.getClass());
		if (table.idField == null) {
			return false;
		}
		try {
			ContentValues values = values(table, entity, false);
			// The id column is taken out of the SET part and used only in the WHERE part. For an
			// id of 7, the statement matches the row whose id column is '7'.
			values.remove(table.idField.getName());
			return db(table).update(table.tableName, values, table.idField.getName() + " = ?",
					new String[] { String.valueOf(table.idField.get(entity)) }) > 0;
		} catch (IllegalAccessException | SQLiteException e) {
			return false;
		}
	}

	/**
	 * The rows the query finds, as entities (only the chosen columns filled in).
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> executeQuery(FindSql sql) {
		TableInfo table = sql.getTable();
		List<T> result = new ArrayList<T>();
		String where = sql.getWhereClause();
		// An empty where clause passes null for both the clause and its args, so every row of the
		// table is returned. Each cursor column is matched back to a field by name through
		// table.column.
		Cursor cursor = db(table).query(table.tableName, sql.getColumns(), where.length() > 0 ? where : null,
				where.length() > 0 ? sql.getWhereArgs() : null, null, null, sql.getOrderBy());
		try {
			while (cursor.moveToNext()) {
				// Each row gets a fresh instance, so the fields of columns not selected keep
				// whatever newInstance gives them.
				Object entity = table.newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					read(cursor, i, table.column(cursor.getColumnName(i)), entity);
				}
				result.add((T) entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot read " + table.tableName, e);
		} finally {
			cursor.close();
		}
		return result;
	}

	/**
	 * Runs a delete or update; false for no statement or a failure. An update of a row that does
	 * not exist stores the entity as that row.
	 */
	public boolean execute(WhereSql sql) {
		if (sql == null) {
			return false;
		}
		TableInfo table = sql.getTable();
		// An empty clause becomes null, so a DELETE with no conditions removes every row of the
		// table.
		String where = sql.getWhereClause().length() > 0 ? sql.getWhereClause() : null;
		String[] args = where != null ? sql.getWhereArgs() : null;
		try {
			SQLiteDatabase db = db(table);
			switch (sql.getKind()) {
			case DELETE:
				db.delete(table.tableName, where, args);
				// Deleting nothing still counts as success.
				return true;
			case UPDATE:
				UpdateSql update = (UpdateSql) sql;
				ContentValues values = new ContentValues();
				for (Map.Entry<String, Object> entry : update.getValues().entrySet()) {
					put(values, entry.getKey(), entry.getValue());
				}
				// Only the columns named in getValues are set. When no row matched, the whole
				// entity is inserted instead, with keepId true so its id is kept even when it is
				// 0. For example, an update for id 5 with no row 5 creates row 5.
				if (db.update(table.tableName, values, where, args) > 0) {
					return true;
				}
				return db.insert(table.tableName, null, values(table, update.getEntity(), true)) != -1;
			default:
				executeQuery((FindSql) sql);
				return true;
			}
		} catch (IllegalAccessException | SQLiteException e) {
			return false;
		}
	}

	/**
	 * The entity's fields as column values. An auto-numbered id of 0 is left out so the database
	 * numbers the row, unless keepId is set.
	 */
	private static ContentValues values(TableInfo table, Object entity, boolean keepId) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : table.columns) {
			Object value = field.get(entity);
			// An auto-increment id of 0 is skipped and SQLite numbers the row, while an id of 12
			// is stored as 12. A non-Number id is always stored.
			if (field == table.idField && table.autoIncrement && !keepId && value instanceof Number
					&& ((Number) value).longValue() == 0) {
				continue;
			}
			put(values, field.getName(), value);
		}
		return values;
	}

	/**
	 * Stores Integer, Short and Byte as int, Float and Double as double, and Boolean as 1 or 0.
	 * Anything else, such as enums and Dates, is stored as its String.valueOf text, which read
	 * parses back.
	 */
	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
			values.put(column, ((Number) value).intValue());
		} else if (value instanceof Long) {
			values.put(column, (Long) value);
		} else if (value instanceof Float || value instanceof Double) {
			values.put(column, ((Number) value).doubleValue());
		} else if (value instanceof Boolean) {
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else {
			values.put(column, String.valueOf(value));
		}
	}

	private static void read(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
		Class<?> type = field.getType();
		// A NULL column sets boxed fields to null. Primitive fields keep their current value,
		// since a primitive cannot hold null.
		if (cursor.isNull(index)) {
			if (!type.isPrimitive()) {
				field.set(entity, null);
			}
			return;
		}
		if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, cursor.getLong(index));
		} else if (type == short.class || type == Short.class) {
			field.set(entity, cursor.getShort(index));
		} else if (type == byte.class || type == Byte.class) {
			field.set(entity, (byte) cursor.getInt(index));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, cursor.getInt(index) != 0);
		} else if (type == float.class || type == Float.class) {
			field.set(entity, cursor.getFloat(index));
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(index));
		} else if (type == char.class || type == Character.class) {
			// Only the first character is kept. An empty string leaves the field unchanged.
			String text = cursor.getString(index);
			if (!text.isEmpty()) {
				field.set(entity, text.charAt(0));
			}
		} else if (type.isEnum()) {
			String name = cursor.getString(index);
			// The stored text is compared with name(), so text that matches no constant leaves the
			// field unchanged.
			for (Object constant : type.getEnumConstants()) {
				if (((Enum<?>) constant).name().equals(name)) {
					field.set(entity, constant);
				}
			}
		} else if (type == Date.class) {
			try {
				// This pattern with Locale.US parses the text Date.toString writes, which is what
				// put stores for a Date.
				field.set(entity, new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
						.parse(cursor.getString(index)));
			} catch (ParseException e) {
				// text that is not a stored date leaves the field unset
			}
		} else if (type.isAssignableFrom(String.class)) {
			field.set(entity, cursor.getString(index));
		}
	}
}
