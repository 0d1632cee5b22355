package com.altavik.core.handle;

import com.altavik.core.SysBase;

import java.io.Serializable;
import java.util.Map;

/**
 * 
 * 系统原始HANDLE接口，仅配合 Spring源数据进行更改 慎重修改， Spring文件配置和原始action/service类
 * 
 */
public interface BaseHandle<T> extends Serializable, SysBase {

	/**
	 * 执行方法 传入参数
	 * 
	 * @param params
	 * @return
	 */
	public Map<String, Object> executeHandle(Map<String, Object> params);
	
	/**
	 * 执行方法 传入参数（不开事务）
	 * 
	 * @param params
	 * @return
	 */
	public Map<String, Object> executeHandleNoTransaction(Map<String, Object> params);


	/**
	 * 获取参数Map
	 * 
	 * @return
	 */
	public Map getOutputMap();
}
