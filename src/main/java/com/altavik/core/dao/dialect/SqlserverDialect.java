/*
 * Turns a select into a SQL Server paged query. A top (offset+limit) inner query gets a constant
 * column that row_number() orders by, and the outer query keeps rows numbered past offset.
 */
package com.altavik.core.dao.dialect;

/**
 * SQL方言 SqlServer的实现
 */
public class SqlserverDialect extends Dialect {

	@Override
	public String getLimitString(String sql, int offset, int limit) {
		sql = trim(sql);
		StringBuilder pageSQL = new StringBuilder("select * ");
		pageSQL.append("from ( ");
		pageSQL.append(" select row_number()over(order by tempcolumn) temprownumber,*  from ( ");
		// Offset 20, limit 10 gives "select top 30 tempcolumn=0," followed by everything after the
		// first lowercase "select".
		sql = new StringBuilder("select top ").append(limit + offset)
				.append(" tempcolumn=0, ")
				.append(sql.substring(sql.indexOf("select") + "select".length())).toString();
		pageSQL.append(sql).append(")t");
		pageSQL.append(")tt");
		pageSQL.append(" where temprownumber> ").append(offset).append(";");

		return pageSQL.toString();
	}
}
