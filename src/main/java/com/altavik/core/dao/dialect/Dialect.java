/*
 * Base for database-specific paging SQL: subclasses wrap a query so that only rows offset+1 to
 * offset+limit come back.
 */
package com.altavik.core.dao.dialect;

/**
 * SQL方言
 */
public abstract class Dialect {

	public abstract String getLimitString(String sql, int offset, int limit);

	public boolean supportsLimit() {
		return true;
	}

	/**
	 * 去掉首尾空白及末尾的分号
	 */
	protected String trim(String sql) {
		sql = sql.trim();
		if (sql.endsWith(";")) {
			// Only one semicolon is removed: " select * from t; " becomes "select * from t", but
			// "a;;" becomes "a;".
			sql = sql.substring(0, sql.length() - 1).trim();
		}
		return sql;
	}
}
