/*
 * Generic DAO fixed to PowerInfo in its constructor, so every instance maps to that entity,
 * including ones built by hand in tests.
 */
package com.altavik.cb.privilege.power.dao;

import com.altavik.cb.privilege.power.pojo.PowerInfo;
import com.altavik.core.dao.BaseDaoImpl;

/**
 * 权限DAO，不带泛型参数，实体类由 setEntityClass 设定
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class PowerInfoDao extends BaseDaoImpl {

	public PowerInfoDao() {
		setEntityClass(PowerInfo.class);
	}
}
