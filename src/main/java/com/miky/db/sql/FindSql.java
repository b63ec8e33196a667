package com.miky.db.sql;

import com.miky.db.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one table: the columns to read (all when none are chosen), conditions and order.
 */
public class FindSql extends WhereSql {

	private final List<String> mColumns = new ArrayList<String>();
	private String mOrderBy;

	FindSql(TableInfo table) {
		super(table, Kind.FIND);
	}

	/**
	 * Overridden so that chained calls keep the FindSql type, e.g.
	 * find(User.class).where(...).orderBy(...).
	 */
	@Override
	public FindSql where(String column, String op, Object value) {
		super.where(column, op, value);
		return this;
	}

	/**
	 * Reads only these columns; the entity's other fields stay empty.
	 */
	public FindSql select(String... columns) {
		for (String column : columns) {
			// An unknown column throws here, before any query runs.
			mTable.column(column);
			mColumns.add(column);
		}
		return this;
	}

	/**
	 * Sorts by the column, highest first when desc is set.
	 */
	public FindSql orderBy(String column, boolean desc) {
		// Only one order is kept: a later call replaces the earlier one.
		mOrderBy = TableInfo.checkName(column) + (desc ? " DESC" : " ASC");
		return this;
	}

	/**
	 * The chosen columns, null for all.
	 */
	public String[] getColumns() {
		// null makes SQLite read every column.
		return mColumns.isEmpty() ? null : mColumns.toArray(new String[0]);
	}

	public String getOrderBy() {
		return mOrderBy;
	}
}
