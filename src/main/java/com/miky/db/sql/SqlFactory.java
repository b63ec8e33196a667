package com.miky.db.sql;

import com.miky.db.TableInfo;

/**
 * Starts the statements DBExecutor runs.
 */
public class SqlFactory {

	/**
	 * A query on the entity class's table.
	 */
	public static FindSql find(Class<?> type) {
		return new FindSql(TableInfo.get(type));
	}

	/**
	 * Deletes rows of the entity class's table; without a condition, all of them.
	 */
	public static WhereSql delete(Class<?> type) {
		// Without a where() added, the delete has no WHERE and removes every row.
		return new WhereSql(TableInfo.get(type), WhereSql.Kind.DELETE);
	}

	/**
	 * Saves the named columns of the entity into the row with its id, creating that row when it
	 * is missing.
	 */
	public static WhereSql update(Object entity, String... columns) throws IllegalArgumentException, IllegalAccessException {
		// The values are read from the entity now, so later changes to it are not written; an
		// unknown column throws IllegalArgumentException.
		return new UpdateSql(TableInfo.get(entity.getClass()), entity, columns);
	}
}
