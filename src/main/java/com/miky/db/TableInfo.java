/*
 * Maps an entity class to its table by reflection and caches the result per class, so DBExecutor
 * and the sql builders share one instance per type. The constructor fixes the table name, gathers
 * columns from the class and then each superclass up to Object, and picks the id field. createSql
 * turns that into the CREATE TABLE text, column() checks column names the builders are given, and
 * newInstance makes the empty object a row is read into.
 */
package com.miky.db;

import com.miky.db.annotations.Id;
import com.miky.db.annotations.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * How an entity class maps to a table: the table name, one column per instance field (named as
 * the field), and the @Id column.
 */
public final class TableInfo {

	/**
	 * A letter or underscore, then letters, digits or underscores: "user_name" passes, "1st" and
	 * "a-b" throw.
	 */
	private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
	/**
	 * Keyed by entity class, so each class is scanned by reflection on first use only.
	 */
	private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<Class<?>, TableInfo>();

	public final Class<?> type;
	public final String tableName;
	/**
	 * Subclass fields come before superclass fields, and within a class the order
	 * getDeclaredFields gives.
	 */
	public final List<Field> columns = new ArrayList<Field>();
	public Field idField;
	public boolean autoIncrement;

	private TableInfo(Class<?> type) {
		this.type = type;
		Table table = type.getAnnotation(Table.class);
		String name = table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
		this.tableName = checkName(name);
		// Inherited instance fields become columns too; Object itself is never scanned.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// Static, transient and compiler-made fields are not stored.
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
					continue;
				}
				// Lets private fields be read and written when rows are saved and loaded.
				field.setAccessible(true);
				columns.add(field);
				Id id = field.getAnnotation(Id.class);
				// The first @Id met wins, so a subclass id hides one in a superclass.
				if (id != null && idField == null) {
					idField = field;
					autoIncrement = id.autoIncrement();
				}
			}
		}
	}

	public static TableInfo get(Class<?> type) {
		TableInfo info = CACHE.get(type);
		if (info == null) {
			info = new TableInfo(type);
			CACHE.put(type, info);
		}
		return info;
	}

	/**
	 * Table and column names go into SQL text, so only plain identifiers are let through.
	 */
	public static String checkName(String name) {
		if (name == null || !NAME.matcher(name).matches()) {
			throw new IllegalArgumentException("not a table or column name: " + name);
		}
		return name;
	}

	/**
	 * A linear search by field name; select and UpdateSql call it so an unknown column fails
	 * before any SQL is built.
	 */
	public Field column(String name) {
		for (Field field : columns) {
			if (field.getName().equals(name)) {
				return field;
			}
		}
		throw new IllegalArgumentException("no column " + name + " in " + tableName);
	}

	public String createSql() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
		for (int i = 0; i < columns.size(); i++) {
			Field field = columns.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(field.getName()).append(' ').append(sqlType(field.getType()));
			if (field == idField) {
				sql.append(" PRIMARY KEY");
				if (autoIncrement) {
					sql.append(" AUTOINCREMENT");
				}
			}
		}
		return sql.append(')').toString();
	}

	/**
	 * Booleans are INTEGER, matching how where arguments turn true and false into 1 and 0; char,
	 * String and every other type fall to TEXT.
	 */
	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}

	/**
	 * A new, empty entity: made with its no-argument constructor, or else with its first
	 * constructor given zeros and nulls; the fields are filled in afterwards.
	 */
	public Object newInstance() throws ReflectiveOperationException {
		try {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (NoSuchMethodException e) {
			Constructor<?> constructor = type.getDeclaredConstructors()[0];
			constructor.setAccessible(true);
			Class<?>[] params = constructor.getParameterTypes();
			Object[] args = new Object[params.length];
			for (int i = 0; i < params.length; i++) {
				args[i] = defaultValue(params[i]);
			}
			return constructor.newInstance(args);
		}
	}

	/**
	 * Primitive parameters need a boxed zero, since passing null for one makes the constructor
	 * call throw.
	 */
	private static Object defaultValue(Class<?> type) {
		if (!type.isPrimitive()) {
			return null;
		}
		if (type == boolean.class) {
			return false;
		}
		if (type == char.class) {
			return '\0';
		}
		if (type == long.class) {
			return 0L;
		}
		if (type == float.class) {
			return 0f;
		}
		if (type == double.class) {
			return 0d;
		}
		if (type == byte.class) {
			return (byte) 0;
		}
		if (type == short.class) {
			return (short) 0;
		}
		// Covers int, the only primitive left at this point.
		return 0;
	}
}
