package com.altavik.core.service;

import com.altavik.core.pagination.Page;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 
 * <br>
 * 可以定义基于模型实体的业务操作方法，子类实现方法
 * 
 */
public interface BaseService<T> extends Serializable {

	/**
	 * String constants, one for each CRUD operation.
	 */
	public static final String PRE_INSERT = "insert";
	public static final String PRE_UPDATE = "update";
	public static final String PRE_DELETE = "delete";
	public static final String PRE_FIND = "find";
	public static final String PRE_FIND_ALL = "findAll";
	public static final String PRE_FIND_BY_PK = "findByPrimaryKey";

	/**
	 * findByPage 按参数查找符合条件的持久化实体 并分页<br>
	 * 
	 * @param params
	 *            params
	 * @param pageNo
	 *            pageNo
	 * @param limit
	 *            pageSize 每页数量
	 * @return 分页结果
	 */
	public Page<T> findByPage(Map<String, Object> params, int pageNo, int limit);

	/**
	 * 分页
	 * 
	 * @param sqlid
	 * @param params
	 * @param pageNo
	 * @param limit
	 * @return
	 */
	public Page<T> findBySqlIDPage(String sqlid, Map<String, Object> params, int pageNo, int limit);
	/**
	 * findByPage 按参数查找符合条件的持久化实体 并分页<br>
	 * 
	 * @param params
	 *            params
	 * @param pageNo
	 *            pageNo
	 * @return 分页结果
	 */
	public Page<T> findByPage(Map<String, Object> params, int pageNo);

	/**
	 * 分页
	 * 
	 * @param sqlid
	 * @param params
	 * @param pageNo
	 * @return
	 */
	public Page<T> findBySqlIDPage(String sqlid, Map<String, Object> params, int pageNo);
	
	/**
	 * 
	 * <br>
	 * Method insert 自定义方法insert
	 * 
	 * @param entity
	 *            实体
	 */
	public int insert(T entity);

	/**
	 * Inserts the entity. HandleHelper routes add operations here rather than to insert.
	 */
	public int insertNoIdentity(T entity);

	/**
	 * 批量新增<br>
	 * Method insertAll
	 * 
	 * @param collection
	 *            集合
	 */
	public int insertAll(Collection<T> collection);

	/**
	 * 更新<br>
	 * Method update
	 * 
	 * @param entity
	 *            实体
	 */
	public int update(T entity);

	/**
	 * 批量修改<br>
	 * Method updateAll
	 * 
	 * @param collection
	 *            集合
	 */
	public int updateAll(Collection<T> collection);

	/**
	 * 
	 * 查询全部数据<br>
	 * Method findAll
	 * 
	 * @param sqlid
	 *            sqlid
	 * @param params
	 *            参数
	 * @return 数据
	 */
	public List<T> findAll(String sqlid, Map<String, Object> params);

	/**
	 * 
	 * <br>
	 * Method delete 根據条件删除
	 * 
	 * @param entity
	 *            实体
	 */
	public int delete(T entity);
	/**
	 * 
	 * <br>
	 * Method delete 根據主鍵删除
	 * 
	 * @param sid
	 *            主键值
	 */
	public int deleteByPrimaryKey(Object sid);

	/**
	 * 
	 * <br>
	 * Method deleteAll 批量删除
	 * 
	 * @param collection 集合
	 */
	public int deleteAll(Collection<T> collection);

	/**
	 * 根據主键进行查找 若無则返回null
	 * 
	 * @param id
	 *            主键值
	 * @return Object
	 */
	public T findByPrimaryKey(Object id);

	/**
	 * 按条件查询唯一记录<br>
	 * Method findUniqueByParams
	 * 
	 * @param params
	 *            : keys为匹配字段名 values为字段值
	 * @return T 对象
	 */
	public T findUniqueByParams(Map<String, Object> params);

	/**
	 * 根据条件进行查找
	 * 
	 * @param params
	 *            查询条件
	 * @return List 列表
	 */
	public List<T> findByParams(Map<String, Object> params);

	/**
	 * <br>
	 * Method findRowNum 组装sql，求行数
	 * 
	 * @param sqlid
	 *            sqlid
	 * @param params
	 *            参数
	 * @return 行数
	 */
	public int findRowNum(String sqlid, Map<String, Object> params);
	
	/**
	 * Returns a single value from the named statement, cast unchecked to the caller's type.
	 */
	public <E> E findObject(String sqlID, Map<String, Object> params);
	
	/**
	 * Returns the first result of the named statement, cast unchecked to the caller's type.
	 */
	public <E> E findFirst(String sqlID, Map<String, Object> params);
}
