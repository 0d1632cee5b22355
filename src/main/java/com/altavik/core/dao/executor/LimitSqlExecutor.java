/*
 * Pages iBATIS queries in SQL rather than by skipping rows. When a query has a maximum result
 * count, executeQuery stores a total on the Page kept for the current thread. It then has the
 * Dialect wrap the SQL with that page's offset and the count, and runs the wrapped SQL with no
 * skip and no cap. Queries without a maximum go to the parent unchanged, and wrapping needs
 * enableLimit set and a dialect that supports limits.
 */
package com.altavik.core.dao.executor;

import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.mapping.statement.RowHandlerCallback;
import com.ibatis.sqlmap.engine.scope.StatementScope;
import com.altavik.core.dao.dialect.Dialect;
import com.altavik.core.pagination.Page;
import com.altavik.core.service.AppServiceHelper;
import com.altavik.core.util.PageCountThread;

import java.sql.Connection;
import java.sql.SQLException;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 列表条数查询拦截，调用前检查是否设置了 SQL变量 page.. <br>
 * 通过 page定义的参数进行查询
 */
public class LimitSqlExecutor extends SqlExecutor {

	private Dialect dialect;
	private boolean enableLimit = true;

	public Dialect getDialect() {
		return dialect;
	}

	public void setDialect(Dialect dialect) {
		this.dialect = dialect;
	}

	public boolean isEnableLimit() {
		return enableLimit;
	}

	public void setEnableLimit(boolean enableLimit) {
		this.enableLimit = enableLimit;
	}

	/**
	 * Everything before the first "from", in any case, is replaced with a count. The rest keeps its
	 * case, so literals and quoted names still match.
	 */
	private static String getCountStr(String sql) {
		StringBuilder countBuilder = new StringBuilder("select count(1) ");
		return countBuilder.append(sql.substring(sql.toLowerCase().indexOf("from"))).toString();
	}

	/**
	 * Counts through the "jdbcTemplate" bean with the query's own parameters, as a query separate
	 * from the page itself.
	 */
	private int getTotalRows(String sql, final Object[] pm) {
		JdbcTemplate jt = (JdbcTemplate) AppServiceHelper.findBean("jdbcTemplate");
		try {
			return jt.queryForInt(getCountStr(sql), pm);
		} catch (Exception e) {
			// When the cut-down count fails, for example when the text has no "from", the whole
			// query is counted as a derived table instead.
			return jt.queryForInt(
					new StringBuilder("SELECT COUNT(1) FROM ( ").append(sql).append(" ) CTBL_").toString(), pm);
		}

	}

	private boolean hasSkippedResults(int skipResults) {
		if (skipResults != NO_SKIPPED_RESULTS) {
			return true;
		}
		return false;
	}

	/**
	 * True for any maxResults other than NO_MAXIMUM_RESULTS.
	 */
	private boolean hasMaximumResults(int maxResults) {
		if (maxResults != NO_MAXIMUM_RESULTS) {
			return true;
		}
		return false;
	}

	private String getSQL(String sql, int offset, int maxResults) {
		if ((hasSkippedResults(offset) || hasMaximumResults(maxResults))
				&& supportsLimit()) {
			sql = dialect.getLimitString(sql, offset, maxResults);
		}
		return sql;
	}

	public void executeQuery(StatementScope request, Connection conn, String sql, Object[] parameters, int skipResults,
			int maxResults, RowHandlerCallback callback) throws SQLException {
		// A query that is not paged runs as it is, whatever Page the thread kept.
		if (!hasMaximumResults(maxResults)) {
			super.executeQuery(request, conn, sql, parameters, skipResults, maxResults, callback);
			return;
		}
		// The caller must have set a Page on this thread; its offset, not skipResults, picks where
		// the page starts.
		Page page = PageCountThread.getInstance().get();
		page.setTotalRows(this.getTotalRows(sql, parameters));
		String pageSQL = getSQL(sql, page.getOffset(), maxResults);
		// The window is already in the SQL, so the parent must not skip or cap rows again.
		super.executeQuery(request, conn, pageSQL, parameters, NO_SKIPPED_RESULTS, Integer.MAX_VALUE, callback);
	}

	public boolean supportsLimit() {
		return (enableLimit && dialect != null) ? dialect.supportsLimit() : false;
	}
}
