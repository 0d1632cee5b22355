package com.altavik.core.dao.dialect;

public class OracleDialect extends Dialect {

	@Override
	public String getLimitString(String sql, int offset, int limit) {
		// Offset 20, limit 10: the inner query keeps ROWNUM up to 30, and the outer query keeps RN
		// from 21.
		sql = trim(sql);
		StringBuffer sb = new StringBuffer("select * from ");
		sb.append("(");
		sb.append("SELECT A.*, ROWNUM RN ");
		sb.append(" FROM ( " + sql + ")   A ");
		sb.append("   WHERE ROWNUM <= " + (offset + limit));
		sb.append(")");
		sb.append(" WHERE RN >  " + (offset));
		return sb.toString();
	}

}
