/*
 * Implements both setup hooks as empty methods, so calling either with any parameter map has no
 * effect.
 */
package com.altavik.core;

import com.altavik.core.constant.SSIConstant;

import java.util.Map;

/**
 * 项目设定接口实现类
 */
public class SysBaseImpl implements SysBase,SSIConstant{

	@Override
	public void init(Map<String, Object> params) { }

	@Override
	public void initNoTransaction(Map<String, Object> params) { }

}
