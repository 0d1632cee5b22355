/*
 * Generic iBATIS data access base. Each operation builds a statement id from the entity's simple
 * class name plus a fixed or caller-given suffix, for example "User.insert", and runs it through
 * the SqlMapClientTemplate that BaseDaoiBatis provides. The entity class comes from the subclass's
 * generic type argument in the constructor, or later from setEntityClass, and almost every method
 * depends on it. Inserts and updates stamp ids and timestamps on the entity before the call. The
 * batch methods run inside one SqlMapClientCallback and flush every 50 statements, and failures
 * are logged and rethrown as DaoException with an error code and the entity class name.
 */
package com.altavik.core.dao;

import com.ibatis.sqlmap.client.SqlMapExecutor;
import com.ibatis.sqlmap.engine.scope.SessionScope;
import com.ibatis.sqlmap.engine.scope.StatementScope;
import com.altavik.core.entity.AbstractEntity;
import com.altavik.core.exception.DaoException;
import com.altavik.core.log.BaseLogger;
import com.altavik.core.pagination.Page;
import com.altavik.core.util.PageCountThread;
import com.altavik.core.util.UUIDGenerator;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.ibatis.SqlMapClientCallback;
import org.springframework.util.Assert;

public class BaseDaoImpl<T extends AbstractEntity> extends BaseDaoiBatis implements BaseDao<T> {

	private JdbcTemplate jdbcTemplate;

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	BaseLogger baselogger = BaseLogger.getLogger(this.getClass().getName());
	private StatementScope statementScope;
	/**
	 * Number of queued batch statements after which a batch method calls executeBatch; the loop
	 * test flushes after the 50th, 100th and later entities, and a final executeBatch sends the
	 * remainder.
	 */
	private static final int BATCH_SIZE = 50;

	/**
	 * Resolved once per instance; every statement id and error message reads it, so it must be set
	 * before any DAO call.
	 */
	protected Class<T> entityClass;
	protected String entityClassName;

	List<T> resultList;

	public BaseDaoImpl() {
		// A session scope with its request stack depth raised is wrapped in a statement scope that
		// lives as long as this DAO and is returned by getStatementScope.
		SessionScope sessionScope = new SessionScope();
		sessionScope.incrementRequestStackDepth();
		statementScope = new StatementScope(sessionScope);

		resultList = null;
		try {
			// For a subclass declared as extending BaseDaoImpl<User>, the generic superclass is
			// BaseDaoImpl<User>, so entityClass becomes User and entityClassName "User"; when the
			// superclass is not parameterized, both stay null until a setter assigns them.
			Object genericClz = getClass().getGenericSuperclass(); // 得到泛型父类
			if (genericClz instanceof ParameterizedType) {
				entityClass = (Class<T>) ((ParameterizedType) genericClz).getActualTypeArguments()[0];
				entityClassName = entityClass.getSimpleName(); // 设置名称，用于sql语句配置文件的sqlid设置
			}
		} catch (Exception e) {
			e.printStackTrace();
			baselogger.writeLogger("BaseDaoImpl:" + e.getMessage(), 4);
			// Construction fails outright here, so a DAO whose type lookup throws never reaches
			// the container.
			throw new DaoException("jdbc.error.code.Common.constructor", new String[] { getClass().getName() }, e);
		}
	}

	@Override
	public Page<T> findByPage(Map<String, Object> params, int pageNo, int limit) {
		// Delegates with the conventional "find" suffix, so the mapping for each entity must
		// define "<Name>.find".
		return this.findBySqlIDPage("find", params, pageNo, limit);
	}

	@SuppressWarnings("unchecked")
	private List<T> findList(String sqlID, Object parameterObject, int skip, int max) {
		// Spring's queryForList with skip and max drops the first skip rows and returns at most
		// max of the rest.
		return getSqlMapClientTemplate().<T> queryForList(sqlID, parameterObject, skip, max);
	}

	private StatementScope getStatementScope() {
		return statementScope;
	}

	@Override
	public Page<T> findBySqlIDPage(String sqlid, Map<String, Object> params, int pageNo, int limit) {

		String findSqlMapId = sqlid;

		baselogger.writeLogger("findSqlMapId=" + findSqlMapId, 2);

		try {

			findSqlMapId = this.getEntityClassName() + "." + findSqlMapId;
			// The page object comes from PageCountThread after setPage records pageNo and limit;
			// its offset becomes the skip and limit becomes the row cap for the query.
			PageCountThread.getInstance().setPage(pageNo, limit);
			Page<T> page = PageCountThread.getInstance().get();

			page.setResultList(findList(findSqlMapId, params, page.getOffset(), limit));

			return page;

		} catch (Exception e) {
			baselogger.writeLogger("jdbc.error.code.Common.findBySqlIDPage:" + e.getMessage(), 4);
			throw new DaoException("jdbc.error.code.Common.findBySqlIDPage", new String[] { entityClass.getName() }, e);
		}

	}

	// 插入
	@Override
	public int insert(T entity) {
		Assert.notNull(entity);
		String insertSqlMapId = this.getEntityClassName() + "." + "insert";
		// Returns 1 when the insert call completes; on failure the method throws instead of
		// returning a value.
		Integer id = 0;
		try {
			getSqlMapClientTemplate().insert(insertSqlMapId, entity);
			id = 1;
		} catch (Exception e) {
			baselogger.writeLogger("jdbc.error.code.Common.insert:" + e.getMessage(), 4);
			throw new DaoException("jdbc.error.code.Common.insert", new String[] { entityClass.getName() }, e);
		}
		return id;
	}

	// 插入,不用自增主键，自己生成
	@Override
	public int insertNoIdentity(T entity) {
		Assert.notNull(entity);
		String insertSqlMapId = this.getEntityClassName() + "." + "insert";
		Integer id = 0;
		// An id already on the entity is kept; only an empty one is replaced by a generated UUID,
		// and the create and update timestamps are always reset.
		String tfid = StringUtils.isEmpty(entity.getTfid()) ? UUIDGenerator.getUUID() : entity.getTfid();
		entity.setTfid(tfid);
		entity.setUpdateDt(new Date());
		entity.setCreateDt(new Date());
		try {
			getSqlMapClientTemplate().insert(insertSqlMapId, entity);
			id = 1;
		} catch (Exception e) {
			baselogger.writeLogger("jdbc.error.code.Common.insertNoIdentity:" + e.getMessage(), 4);
			throw new DaoException("jdbc.error.code.Common.insertNoIdentity", new String[] { entityClass.getName() }, e);
		}
		return id;
	}

	// 批量插入
	@Override
	public int insertAll(final Collection<T> collection) {
		// Null or empty input returns -1 without touching the database, so callers can tell it
		// apart from a count.
		if (collection == null || collection.isEmpty()) {
			return -1;
		}
		baselogger.writeLogger("============" + collection.size(), 2);
		// The returned count is the collection size, not the driver's per-statement update counts.
		Integer cnt = collection.size();
		try {
			// 批量
			getSqlMapClientTemplate().execute(new SqlMapClientCallback() {
				public Object doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
					executor.startBatch();
					int i = 0;
					String insertSqlMapId = BaseDaoImpl.this.getEntityClassName() + "." + "insert";
					baselogger.writeLogger("insertSqlMapId=" + insertSqlMapId, 2);
					for (T entity : collection) {
						// Unlike insertNoIdentity, every entity gets a fresh UUID here,
						// overwriting any id it already had.
						entity.setTfid(UUIDGenerator.getUUID());
						entity.setUpdateDt(new Date());
						entity.setCreateDt(new Date());
						executor.insert(insertSqlMapId, entity);
						// i is tested before it increments and the remainder after, so for 120
						// entities the flushes happen after the 50th and 100th, and the final
						// executeBatch sends the last 20.
						if ((i++) > 0 && i % BATCH_SIZE == 0) {// 每插入50条执行一次批量插入
							executor.executeBatch();
						}
					}
					executor.executeBatch();
					return null;
				}
			});
		} catch (Exception e) {
			baselogger.writeLogger("jdbc.error.code.Common.insertAll:" + e.getMessage(), 4);
			cnt = 0;
			throw new DaoException("jdbc.error.code.Common.insertAll", new String[] { entityClass.getName() }, e);
		}
		return cnt;
	}

	@Override
	public int delete(T entity) {
		int cnt = 0;
		String deleteSqlMapId = this.getEntityClassName() + "." + "delete";
		baselogger.writeLogger("deleteSqlMapId=" + deleteSqlMapId, 2);
		try {
			// The "delete" statement receives the whole entity here, while deleteByPrimaryKey and
			// deleteAll pass a bare id, so the mapping must accept both parameter shapes.
			cnt = getSqlMapClientTemplate().delete(deleteSqlMapId, entity);
		} catch (Exception e) {
			cnt = -1;
			baselogger.writeLogger("jdbc.error.code.Common.delete:" + e.getMessage(), 4);
			// The error arguments call entity.getTfid().toString(), so the id must be non-null for
			// this message to be built.
			throw new DaoException("jdbc.error.code.Common.delete", new String[] { entityClass.getName(), entity.getTfid().toString() }, e);
		}
		return cnt;

	}

	@Override
	public int deleteByPrimaryKey(Object sid) {
		int cnt = 0;
		String deleteSqlMapId = this.getEntityClassName() + "." + "delete";
		baselogger.writeLogger("deleteSqlMapId=" + deleteSqlMapId, 2);

		try {
			cnt = getSqlMapClientTemplate().delete(deleteSqlMapId, sid);
		} catch (Exception e) {
			cnt = -1;
			baselogger.writeLogger("jdbc.error.code.Common.delete:" + e.getMessage(), 4);
			throw new DaoException("jdbc.error.code.Common.delete", new String[] { entityClass.getName(), sid.toString() }, e);
		}
		return cnt;

	}

	@Override
	public int deleteAll(final Collection<T> collection) {
		if (collection == null || collection.isEmpty()) {
			return -1;
		}
		Integer cnt = collection.size();
		try {
			getSqlMapClientTemplate().execute(new SqlMapClientCallback() {
				public Object doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
					executor.startBatch();
					int i = 0;
					String deleteSqlMapId = BaseDaoImpl.this.getEntityClassName() + "." + "delete";
					baselogger.writeLogger("deleteSqlMapId=" + deleteSqlMapId, 2);
					for (T entity : collection) {
						// Only each entity's tfid is sent to the delete statement.
						executor.delete(deleteSqlMapId, entity.getTfid());
						if ((i++) > 0 && i % BATCH_SIZE == 0) {// 每50条执行一次批量操作
							executor.executeBatch();
						}
					}
					executor.executeBatch();
					return null;
				}
			});
		} catch (Exception e) {
			baselogger.writeLogger("jdbc.error.code.Common.deleteAll:" + e.getMessage(), 4);
			cnt = -1;
			throw new DaoException("jdbc.error.code.Common.deleteAll", new String[] { entityClass.getName() }, e);
		}
		return cnt;
	}

	@Override
	public int update(T entity) {

		String updateSqlMapId = this.getEntityClassName() + "." + "update";
		baselogger.writeLogger("updateSqlMapId=" + updateSqlMapId, 2);
		// The update timestamp is set on the caller's entity before the statement runs, so it
		// changes even if the update then fails.
		entity.setUpdateDt(new Date());
		int effectCnt = 0;
		try {
			// Returns the affected row count reported by iBATIS, which can be 0 when no row
			// matches.
			effectCnt = getSqlMapClientTemplate().update(updateSqlMapId, entity);
		} catch (Exception e) {
			effectCnt = -1;
			baselogger.writeLogger("jdbc.error.code.Common.update:" + e.getMessage(), 4);
			throw new DaoException("jdbc.error.code.Common.update", new String[] { entityClass.getName(), entity.getTfid().toString() }, e);
		}
		return effectCnt;

	}

	@Override
	public int updateAll(final Collection<T> collection) {
		if (collection == null || collection.isEmpty()) {
			return -1;
		}
		Integer cnt = collection.size();
		try {
			getSqlMapClientTemplate().execute(new SqlMapClientCallback() {
				public Object doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
					executor.startBatch();
					int i = 0;
					String updateSqlMapId = BaseDaoImpl.this.getEntityClassName() + "." + "update";
					baselogger.writeLogger("updateSqlMapId=" + updateSqlMapId, 2);
					for (T entity : collection) {
						entity.setUpdateDt(new Date());
						executor.update(updateSqlMapId, entity);
						if ((i++) > 0 && i % BATCH_SIZE == 0) {// 每50条执行一次批量操作
							executor.executeBatch();
							// After each flush a new batch is started, so the statements that
							// follow are queued again until the next flush or the final
							// executeBatch.
							executor.startBatch();
						}
					}
					executor.executeBatch();
					return null;
				}
			});
		} catch (Exception e) {
			baselogger.writeLogger("jdbc.error.code.Common.updateAll:" + e.getMessage(), 4);
			cnt = 0;
			throw new DaoException("jdbc.error.code.Common.updateAll", new String[] { entityClass.getName() }, e);
		}
		return cnt;
	}

	/**
	 * 查询一条数据，验证保证参数为唯一值
	 */
	@Override
	@SuppressWarnings("unchecked")
	public T findUniqueByParams(Map<String, Object> params) {
		String findAllSqlMapId = this.getEntityClassName() + "." + "find";
		baselogger.writeLogger("findAllSqlMapId=== " + findAllSqlMapId, 2);
		try {
			List<T> list = getSqlMapClientTemplate().<T> queryForList(findAllSqlMapId, params);
			// A null or empty result means no match and yields null rather than an exception.
			if (list == null || list.size() == 0) {
				return null;
			} else if (list.size() != 1) {
				baselogger.writeLogger("jdbc.error.code.Common.findUniqueByParams.notUique", 2);
				// This exception is thrown inside the try, so the catch below receives it and
				// rethrows it wrapped under the findUniqueByParams error code with this one as its
				// cause.
				throw new DaoException("jdbc.error.code.Common.findUniqueByParams.notUique", new String[] {
					this.entityClass.getName(), params.toString() }, null);
			} else {
				return list.get(0);
			}
		} catch (Exception e) {
			baselogger.writeLogger("jdbc.error.code.Common.findUniqueByParams.findUniqueByParams", 4);
			throw new DaoException("jdbc.error.code.Common.findUniqueByParams.findUniqueByParams", new String[] {
				this.entityClass.getName(), params.toString() }, e);
		}

	}

	@Override
	public T findByPrimaryKey(Object id) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Looks up by the "tfid" key through the same "find" statement, so that statement must
		// filter on tfid when the key is present.
		params.put("tfid", id);
		return this.findUniqueByParams(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> findByParams(Map<String, Object> params) {
		// A null map becomes an empty one, so the statement gets a parameter object and the error
		// path can call params.toString().
		params = params == null ? new HashMap<String, Object>() : params;
		String findSqlMapId = this.getEntityClassName() + "." + "find";
		baselogger.writeLogger("findSqlMapId=" + findSqlMapId, 2);
		try {
			return getSqlMapClientTemplate().<T> queryForList(findSqlMapId, params);
		} catch (Exception e) {
			baselogger.writeLogger("jdbc.error.code.Common.findByParams:" + e.getMessage(), 4);
			throw new DaoException("jdbc.error.code.Common.findByParams", new String[] { entityClass.getName(), params.toString() }, e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> findAll(String sqlid, Map<String, Object> params) {

		// A local list: the DAO is one shared bean, and two callers at once must not swap rows.
		List<T> resultList;
		try {
			// The caller picks the statement suffix; the entity name prefix is still added.
			String findAllSqlMapId = this.getEntityClassName() + "." + sqlid;
			resultList = getSqlMapClientTemplate().<T> queryForList(findAllSqlMapId, params);
		} catch (Exception e) {
			baselogger.writeLogger("jdbc.error.code.Common.findAll:" + e.getMessage(), 4);
			throw new DaoException("jdbc.error.code.Common.findAll", new String[] { entityClass.getName() }, e);

		}
		return resultList;

	}

	@Override
	@SuppressWarnings("unchecked")
	public <E> E findFirst(String sqlID, Map<String, Object> params) {
		List resultList = this.findAll(sqlID, params);
		// An empty result throws, while several results are accepted and only the first is
		// returned.
		if (resultList.size() == 0) {
			baselogger.writeLogger("jdbc.error.code.Common.findObject:no result has bean found", 4);
			throw new DaoException("jdbc.error.code.Common.findObjet : no result has bean found", new String[] { entityClass.getName() });
		}
		return (E) resultList.get(0);

	}

	/**
	 * 查询单个对象。注意：本函数不保证查询语句最多只有一条数据结果。
	 * 
	 * @param sqlID 查询方法名称
	 * @param params 查询参数。
	 * @return 查询结果。如果未检索到数据返回null。
	 * @throws DaoException 如果检索到多于1条记录。
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <E> E findObject(String sqlID, Map<String, Object> params) {
		// Zero rows give null, exactly one row is returned, and two or more fall through to the
		// exception below.
		List resultList = this.findAll(sqlID, params);
		if (resultList.size() == 0) {
			return null;
		} else if (resultList.size() == 1) {
			return (E) resultList.get(0);
		}
		baselogger.writeLogger("jdbc.error.code.Common.findObject: more than one result has been found", 4);
		throw new DaoException("jdbc.error.code.Common.findObjet : more than one result has been found", new String[] { entityClass.getName() });
	}

	@Override
	public int findRowNum(String sqlid, Map<String, Object> params) {
		try {
			// The sqlid is used exactly as given, with no entity name prefix, and the result is
			// unboxed from Integer, so a null result surfaces as a DaoException.
			return (Integer) getSqlMapClientTemplate().queryForObject(sqlid, params);
		} catch (Exception e) {
			baselogger.writeLogger("jdbc.error.code.Common.findRowNum:" + e.getMessage(), 4);
			throw new DaoException("jdbc.error.code.Common.findRowNum", new String[] { entityClass.getName(), params.toString() }, e);
		}
	}

	public void setEntityClass(Class<T> entityClass) {
		this.entityClass = entityClass;
		// Also refreshes entityClassName, which every statement id is built from.
		this.entityClassName = this.entityClass.getSimpleName();
		baselogger.writeLogger("dao entityClassName=" + this.entityClassName, 2);
	}

	public Class<T> getEntityName() {
		return entityClass;
	}

	public void setEntityName(Class<T> entityClass) {
		// Changes only the class; entityClassName keeps its old value, so statement ids still use
		// the previous name.
		this.entityClass = entityClass;
	}

	public String getEntityClassName() {
		return entityClassName;
	}

	public void setEntityClassName(String entityClassName) {
		// Overrides the statement id prefix independently of entityClass, whose name still appears
		// in error messages.
		this.entityClassName = entityClassName;
	}

}
