package com.miky.db.sql;

import com.miky.db.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A statement on one table narrowed by where conditions (joined with AND). Values always travel
 * as parameters; column names and operators are checked before they go into the SQL text.
 */
public class WhereSql {

	/**
	 * These are lowercase only; where() lowercases the operator first, so "LIKE" is accepted too.
	 */
	private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "like");

	public enum Kind {
		FIND, DELETE, UPDATE
	}

	protected final TableInfo mTable;
	protected final Kind mKind;
	protected final StringBuilder mWhere = new StringBuilder();
	protected final List<Object> mWhereArgs = new ArrayList<Object>();

	protected WhereSql(TableInfo table, Kind kind) {
		this.mTable = table;
		this.mKind = kind;
	}

	/**
	 * Adds "column op ?" with the value as its parameter, e.g. where("username", "=", name).
	 */
	public WhereSql where(String column, String op, Object value) {
		// For example, " LIKE " becomes "like".
		String operator = op.trim().toLowerCase();
		if (!OPERATORS.contains(operator)) {
			throw new IllegalArgumentException("operator not allowed: " + op);
		}
		// Two calls give, for instance, "name = ? AND age > ?".
		if (mWhere.length() > 0) {
			mWhere.append(" AND ");
		}
		mWhere.append(TableInfo.checkName(column)).append(' ').append(operator).append(" ?");
		// Values are kept in the same order as the placeholders.
		mWhereArgs.add(value);
		return this;
	}

	public TableInfo getTable() {
		return mTable;
	}

	public Kind getKind() {
		return mKind;
	}

	/**
	 * The where text without "WHERE", "" when there is no condition.
	 */
	public String getWhereClause() {
		return mWhere.toString();
	}

	public String[] getWhereArgs() {
		return toArgs(mWhereArgs);
	}

	/**
	 * Booleans bind as "1" or "0" to match how they are stored; null stays null, and other values
	 * use their text, e.g. 5L becomes "5".
	 */
	static String[] toArgs(List<Object> values) {
		String[] args = new String[values.size()];
		for (int i = 0; i < values.size(); i++) {
			Object value = values.get(i);
			if (value instanceof Boolean) {
				value = ((Boolean) value) ? 1 : 0;
			}
			args[i] = value == null ? null : String.valueOf(value);
		}
		return args;
	}
}
