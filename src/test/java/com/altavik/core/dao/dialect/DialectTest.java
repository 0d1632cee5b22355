/*
 * Checks the paging SQL of the Oracle and SQL Server dialects for the first page and for offset 20
 * with limit 10.
 */
package com.altavik.core.dao.dialect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DialectTest {

	@Test
	public void oracleKeepsOnlyTheRowsOfThePage() {
		Dialect dialect = new OracleDialect();
		// Oracle: the inner query caps ROWNUM at offset+limit (10, then 30), and the outer query
		// keeps RN above offset (0, then 20); the surrounding spaces and the semicolon are
		// trimmed.
		assertEquals("select * from (SELECT A.*, ROWNUM RN  FROM ( select * from t)   A    WHERE ROWNUM <= 10) WHERE RN >  0",
				dialect.getLimitString(" select * from t; ", 0, 10));
		assertEquals("select * from (SELECT A.*, ROWNUM RN  FROM ( select * from t)   A    WHERE ROWNUM <= 30) WHERE RN >  20",
				dialect.getLimitString("select * from t", 20, 10));
	}

	@Test
	public void sqlserverNumbersTheTopRows() {
		Dialect dialect = new SqlserverDialect();
		// SQL Server: the query takes top offset+limit rows with a dummy tempcolumn to number them
		// over, then keeps the rows above offset; the output ends with a semicolon.
		assertEquals("select * from (  select row_number()over(order by tempcolumn) temprownumber,*  from ( "
				+ "select top 10 tempcolumn=0,  a from t)t)tt where temprownumber> 0;",
				dialect.getLimitString("select a from t;", 0, 10));
		assertEquals("select * from (  select row_number()over(order by tempcolumn) temprownumber,*  from ( "
				+ "select top 30 tempcolumn=0,  a from t)t)tt where temprownumber> 20;",
				dialect.getLimitString("select a from t", 20, 10));
	}
}
