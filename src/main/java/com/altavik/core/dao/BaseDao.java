package com.altavik.core.dao;

import com.altavik.core.pagination.Page;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Base Dao <br>
 * <p>
 * 基础的 Dao 方法集合 :
 * <ul>
 * <li>分页查询
 * <li>新记录插入
 * <li>更新记录
 * <li>全部更新记录
 * <li>删除记录
 * <li>主键进行查询
 * <li>根据参数进行查询
 * <li>根据SQL进行查询
 * </ul>
 * </p>
 * 
 */
public interface BaseDao<T> {
	
	/** prefix of insert statement */
	public static final String PRE_INSERT = "insert";
	/** prefix of update statement */
	public static final String PRE_UPDATE = "update";
	
	/** prefix of delete statement */
	public static final String PRE_DELETE = "delete";

	/** prefix of delete by params statement */
	public static final String PRE_DELETE_BY_PARAMS = "deleteByParams";
	
	/** prefix of select statement */
	public static final String PRE_FIND = "find";
	
	/** prefix of insert history statement */
	public static final String PRE_INSERT_HISTORY = "insertHistory";

	/** key of order string in params */
	public static final String PARAMS_KEY_ORDER = "order";
	
	/**
	 * 分页查询
	 * 
	 * @param params
	 *            查询参数
	 * @param pageNo
	 *            当前页码
	 * @param pageSize
	 *            每页记录数
	 * 
	 * @return
	 */
	public Page<T> findByPage(Map<String, Object> params, int pageNo, int pageSize);

	/**
	 * 根据SQL ID的分页查询
	 * 
	 * @param sqlID
	 * @param params
	 *            查询参数
	 * @param pageNo
	 *            当前页码
	 * @param pageSize
	 *            每页记录数
	 * 
	 * @return
	 */
	public Page<T> findBySqlIDPage(String sqlID, Map<String, Object> params, int pageNo, int pageSize);

	/**
	 * 插入新实体
	 * 
	 * @param t
	 *            新实体
	 * @return 1 if success or 0 otherwise
	 */
	public int insert(T t);
	
	
	/**
	 * 插入新实体且不用序列
	 * 
	 * 
	 * @param t
	 *            新实体
	 * @return 1 if success or 0 otherwise
	 */
	public int insertNoIdentity(T t);

	/**
	 * 插入多个实体
	 * 
	 * @param t
	 *            插入的实体集合
	 * @return 已插入的实体数目
	 */
	public int insertAll(Collection<T> t);

	/**
	 * 更新实体
	 * 
	 * @param t 更新的实体
	 * @return 更新的记录更数
	 */
	public int update(T t);

	/**
	 * 更新多个实体
	 * 
	 * @param t 更新的实体集合
	 * @return 更新的记录更数
	 */
	public int updateAll(Collection<T> t);

	/**
	 * 找到全部相关对象
	 * 
	 * @param sqlID
	 * @param params
	 *            查询参数
	 * @return 查询到的全部对象
	 */
	List<T> findAll(String sqlID, Map<String, Object> params);

	
	/**
	 * 查询记录数
	 * 
	 * @param sqlID
	 * @param params
	 *            查询参数
	 * @return 记录数
	 */
    int findRowNum(String sqlID, Map<String, Object> params);

	
	/**
	 * 删除实体
	 * 
	 * @param t
	 *            指定的实体
	 * @return 删除的记录数目
	 */
	public int delete(T t);

	/**
	 * remove the entry associated with primary key
	 * 
	 * @param primaryKey
	 *            主键
	 * @return 删除的记录数目
	 */
	int deleteByPrimaryKey(Object primaryKey);
	
	/**
	 * 删除多个实体
	 * 
	 * @param t
	 *            指定的实体集合
	 * @return 删除的记录数目
	 */
	public int deleteAll(Collection<T> t);
	
	/**
	 * 找到与主键对应的实体
	 * 
	 * @param primaryKey
	 *            主键
	 * @return 找到的目标实体
	 */
	public T findByPrimaryKey(Object primaryKey);

	/**
	 * 找到与参数相适的唯一实体
	 * 
	 * @param params 查询参数
	 * @return 找到的实体
	 */
	
	public T findUniqueByParams(Map<String, Object> params);
	
	/**
	 * 找到所有与参数相适的实体
	 * 
	 * @param params 查询参数
	 * @return 找到的实体集
	 */
	
	public List<T> findByParams(Map<String, Object> params);
	

	
	/**
     * find  entry by specified sql
     * 
     * @param sqlID
     * @param params
     * @return entry object
     */
    <E> E findObject(String sqlID, Map<String, Object> params);
    
    /**
     * find  first entry by specified sql
     * 
     * @param sqlID
     * @param params
     * @return entry object
     */
    <E> E findFirst(String sqlID, Map<String, Object> params);
	
}
