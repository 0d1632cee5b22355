/*
 * Lets a DAO swap the SqlExecutor used by its SqlMapClient. Spring sets sqlExecutor, and initDao,
 * which SqlMapClientDaoSupport calls from afterPropertiesSet, writes it into the client's delegate
 * by reflection. When no executor is set, the client is left unchanged.
 */
package com.altavik.core.dao;

import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.ibatis.sqlmap.engine.impl.SqlMapExecutorDelegate;

import java.lang.reflect.Field;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * iBatis DAO 基类，把配置的 SqlExecutor（如分页用的 LimitSqlExecutor）放入 SqlMapClient
 */
public class BaseDaoiBatis extends SqlMapClientDaoSupport {
	private SqlExecutor sqlExecutor;

	public void setSqlExecutor(SqlExecutor sqlExecutor) {
		this.sqlExecutor = sqlExecutor;
	}

	@Override
	protected void initDao() throws Exception {
		if (sqlExecutor != null) {
			// SqlMapExecutorDelegate 没有 setter，只能改写其 protected 字段
			Field field = SqlMapExecutorDelegate.class.getDeclaredField("sqlExecutor");
			field.setAccessible(true);
			// The cast requires a client implementing ExtendedSqlMapClient, and the executor lands
			// on the shared delegate, so every DAO using this client gets it.
			field.set(((ExtendedSqlMapClient) getSqlMapClient()).getDelegate(), sqlExecutor);
		}
	}
}
