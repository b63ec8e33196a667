package com.miky.db.sql;

import com.miky.db.TableInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes the named columns of an entity into its row (the row with the entity's id); when there
 * is no such row yet, the entity is stored as a new row with that id.
 */
public class UpdateSql extends WhereSql {

	private final Object mEntity;
	/**
	 * Keeps the columns in the order the caller named them.
	 */
	private final Map<String, Object> mValues = new LinkedHashMap<String, Object>();

	UpdateSql(TableInfo table, Object entity, String... columns) throws IllegalAccessException {
		super(table, Kind.UPDATE);
		this.mEntity = entity;
		for (String column : columns) {
			// Values are taken at construction; an unknown column name throws.
			mValues.put(column, table.column(column).get(entity));
		}
		// Without an @Id field there is no condition, so the update applies to every row.
		if (table.idField != null) {
			where(table.idField.getName(), "=", table.idField.get(entity));
		}
	}

	/**
	 * Column names and the values to write, in the order given.
	 */
	public Map<String, Object> getValues() {
		return mValues;
	}

	public Object getEntity() {
		return mEntity;
	}
}
