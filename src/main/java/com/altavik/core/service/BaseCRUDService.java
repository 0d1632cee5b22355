/*
 * Generic CRUD service that forwards each operation to a BaseDao and translates failures. A
 * DaoException passes through unchanged, and other exceptions become a ServiceException with an
 * operation-specific code and the entity class name. The DAO is chosen on each call. When a
 * subclass fixes the entity type through its generic superclass, the constructor records that
 * class and each call looks up a bean named after it plus "Dao"; otherwise the injected baseDao is
 * used. Paging calls without a size use the default limit of a new Page.
 */
package com.altavik.core.service;

import com.altavik.core.SysBaseImpl;
import com.altavik.core.dao.BaseDao;
import com.altavik.core.entity.AbstractEntity;
import com.altavik.core.exception.DaoException;
import com.altavik.core.exception.ServiceException;
import com.altavik.core.log.BaseLogger;
import com.altavik.core.pagination.Page;

import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 
 * BaseService 系列类封装了大部分数据库的处理 无需具体的单表业务逻辑可直接使用 另外提供了委托 BaseDao 实现分页查询操作
 * 
 */
@SuppressWarnings("unchecked")
public class BaseCRUDService<T extends AbstractEntity> extends SysBaseImpl
		implements BaseService<T> {
	private static final long serialVersionUID = 1L;
	/**
	 * Named by the runtime subclass, so each concrete service logs under its own name.
	 */
	protected final BaseLogger logger = BaseLogger.getLogger(this.getClass()
			.getName());
	/**
	 * 业务对象
	 */
	protected Class<T> entityClass;
	/**
	 * With its first letter lowered and "Dao" appended this becomes the DAO bean name, so UserInfo
	 * gives userInfoDao.
	 */
	protected String entityClassName;

	/**
	 * 业务对象baseDao
	 */
	private BaseDao<T> baseDao;

	/**
	 * Page size for the overloads without a limit argument, read once from a freshly built Page.
	 */
	private final int limit = new Page().getLimit();

	/**
	 * 初始化业务对象entityClass
	 */
	public BaseCRUDService() {
		// Only a subclass that binds T directly sets entityClass; a direct instance or a raw
		// subclass leaves it null, so the injected baseDao is used. A type argument that is not a
		// Class fails the cast and is wrapped in a ServiceException.
		try {
			Object genericClz = getClass().getGenericSuperclass();// 得到泛型父类
			// 如果是泛型参数的类型,将通过反射得到其实际类型,并赋予 entityClass 和 entityClassName
			if (genericClz instanceof ParameterizedType) {
				// 得到第一个泛型参数的实际类型
				entityClass = (Class<T>) ((ParameterizedType) genericClz).getActualTypeArguments()[0];
				entityClassName = entityClass.getSimpleName();
			}
		} catch (Exception ex) {
			throw new ServiceException("Service.error.code.Common.constructor",
					new String[] { getClass().getName() }, ex);
		}
	}

	/**
	 * 获取对应的 baseDao：有业务对象时按名称查找，否则使用注入的 baseDao
	 * 
	 * @return
	 */
	private BaseDao<T> getBaseDao() {
		BaseDao<T> _baseDao = null;
		// The bean lookup runs on every call, and whenever entityClass is set the named bean is
		// used instead of any injected baseDao.
		if (entityClass != null) {
			_baseDao = (BaseDao<T>) AppServiceHelper
					.findBean(StringUtils.uncapitalize(entityClassName)
							+ "Dao");
		} else {
			_baseDao = baseDao;
		}
		// A null DAO fails in the caller's next call; most methods then wrap that in a
		// ServiceException, but it escapes findObject and findFirst unwrapped.
		logger.writeLogger("baseDao="+_baseDao, 2);
		return _baseDao;
	}

	/**
	 * 根據实例删除
	 */
	public int delete(T entity) {
		int sum = 0;
		try {
			// A DaoException is rethrown as is, so the DAO's own code survives; anything else is
			// wrapped with this operation's code.
			sum = getBaseDao().delete(entity);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException("Service.error.code.Common.delete",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return sum;
	}
	/**
	 * 根據主键值删除
	 */
	public int deleteByPrimaryKey(Object sid) {
		int sum = 0;
		try {
			sum = getBaseDao().deleteByPrimaryKey(sid);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException(
					"Service.error.code.Common.deleteByPrimaryKey",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return sum;
	}

	/**
	 * 批量删除
	 */
	public int deleteAll(Collection<T> collection) {
		try {
			return getBaseDao().deleteAll(collection);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException("Service.error.code.Common.deleteAll",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
	}

	/**
	 * 
	 * 查询全部数据
	 */
	public List<T> findAll(String sqlid, Map<String, Object> params) {
		List<T> resultList = null;
		try {
			resultList = getBaseDao().findAll(sqlid, params);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException("Service.error.code.Common.findAll",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return resultList;
	}

	/**
	 * 根據條件進行查找 并封装到同一个List中
	 * 
	 * @param params
	 *            查询条件
	 * @return List
	 */
	public List<T> findByParams(Map<String, Object> params) {
		List<T> resultList = null;
		try {
			resultList = getBaseDao().findByParams(params);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException(
					"Service.error.code.Common.findByParams",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return resultList;
	}

	/**
	 * 根據主键進行查找 若無則返回null
	 * 
	 * @param id
	 *            主键值
	 * @return Object
	 */
	public T findByPrimaryKey(Object id) {
		T resultT = null;
		try {
			resultT = getBaseDao().findByPrimaryKey(id);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException(
					"Service.error.code.Common.findByPrimaryKey",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return resultT;
	}

	/**
	 * 按条件查询唯一记录
	 * 
	 * @param params
	 *            : keys为匹配字段名 values为字段值
	 * @return T
	 */
	public T findUniqueByParams(Map<String, Object> params) {
		T resultT = null;
		try {
			resultT = getBaseDao()
					.findUniqueByParams(params);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException(
					"Service.error.code.Common.findUniqueByParams",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return resultT;
	}

	public int insert(T entity) {
		int sum = 0;
		try {
			sum = getBaseDao().insert(entity);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException("Service.error.code.Common.insert",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return sum;
	}
	/**
	 * Apart from the DAO call and the error code, this is the same as insert.
	 */
	public int insertNoIdentity(T entity){
		int sum = 0;
		try {
			sum = getBaseDao().insertNoIdentity(entity);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException("Service.error.code.Common.insertNoIdentity",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return sum;
	}

	/**
	 * 批量新增
	 */
	public int insertAll(Collection<T> collection) {
		int sum = 0;
		try {
			sum = getBaseDao().insertAll(collection);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException("Service.error.code.Common.insertAll",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return sum;
	}

	/**
	 * <br>
	 * update 自定义方法update<br>
	 * 
	 * @param entity 修改后实体
	 */
	public int update(T entity) {
		int sum = 0;
		try {
			sum = getBaseDao().update(entity);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException("Service.error.code.Common.update",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return sum;
	}

	/**
	 * 批量修改
	 */
	public int updateAll(Collection<T> collection) {
		int sum = 0;
		try {
			sum = getBaseDao().updateAll(collection);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException("Service.error.code.Common.updateAll",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return sum;
	}

	/**
	 * 按参数分页..
	 * 
	 * @param params
	 * @param pageNo
	 * @param limit
	 * @return
	 */
	public Page<T> findByPage(Map<String, Object> params,int pageNo, int limit) {
		Page<T> page = null;
		try {
			Date start = new Date();
			// The elapsed milliseconds are logged only when the DAO returns; a failed call logs
			// nothing.
			page = getBaseDao().findByPage(params, pageNo, limit);
			Date end = new Date();
			logger.writeLogger(
					"findByPage from service cost time="
							+ (end.getTime() - start.getTime()), 2);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException("Service.error.code.Common.findByPage",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return page;
	}
	
	/**
	 * 按参数进行组装sql，分页
	 * 
	 * @param sqlid
	 * @param params
	 * @param pageNo
	 * @param limit
	 * @return
	 */
	public Page<T> findBySqlIDPage(String sqlid, Map<String, Object> params, int pageNo, int limit) {
		Page<T> page = null;
		try {
			Date start = new Date();
			// Same as findByPage, but the DAO runs the statement named by sqlid.
			page = getBaseDao().findBySqlIDPage(sqlid, params,
					pageNo, limit);
			Date end = new Date();
			logger.writeLogger("findBySqlIDPage from service cost time="
					+ (end.getTime() - start.getTime()), 2);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException("Service.error.code.Common.findBySqlIDPage",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return page;
	}

	/**
	 * Used only when entityClass is null; with a bound entity type this DAO is ignored.
	 */
	public void setBaseDao(BaseDao<T> baseDao) {
		this.baseDao = baseDao;
	}

	/**
	 * 求行数
	 */
	public int findRowNum(String sqlid, Map<String, Object> params) {
		int total = 0;
		try {
 			total = getBaseDao().findRowNum(sqlid, params);
		} catch (DaoException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException(
					"Service.error.code.Common.findRowNum",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return total;
	}

	public Page<T> findByPage(Map<String, Object> params, int pageNo) {
		// Uses the default page size held in the limit field.
		return findByPage(params, pageNo, limit);
	}

	/**
	 * 按参数进行组装sql，分页
	 * 
	 * @param sqlid
	 * @param params
	 * @param pageNo
	 * @return
	 */
	public Page<T> findBySqlIDPage(String sqlid, Map<String, Object> params, int pageNo){
		return findBySqlIDPage(sqlid, params, pageNo, limit);
	}
	
	public <E> E findObject(String sqlID, Map<String, Object> params) {
		Object result = null;
		// Unlike the other methods, a DaoException here is wrapped in a ServiceException, and
		// other exceptions are not caught.
		try {
			result=getBaseDao().findObject(sqlID, params);
		} catch (DaoException ex) {
			throw new ServiceException(
					"Service.error.code.Common.findObject",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		// The cast to E is unchecked, so a wrong type argument surfaces as a ClassCastException in
		// the caller.
		return (E) result;
	}
	
	public <E> E findFirst(String sqlID, Map<String, Object> params){
		E result=null;
		try {
			result= getBaseDao().findFirst(sqlID, params);
		} catch (DaoException ex) {
			// Reuses findObject's error code, so a failure here is reported under that code.
			throw new ServiceException(
					"Service.error.code.Common.findObject",
					new String[] { ClassUtils.getName(entityClass) }, ex);
		}
		return result;
	}	
}
