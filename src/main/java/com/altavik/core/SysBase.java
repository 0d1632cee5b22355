package com.altavik.core;

import java.util.Map;

/**
 * 项目设定接口
 */
public interface SysBase {
	
	/**
	 * 初始化，加入事务机制
	 * @param params 参数
	 */
	public void init(Map<String,Object> params);
	
	/**
	 * 初始化，不加入事务机制
	 * @param params
	 */
	public void initNoTransaction(Map<String,Object> params);
	
}
