/*
 * Adds nothing to BaseCRUDService: all CRUD and paging for PowerInfo comes from the base, and the
 * tests obtain it from Spring as powerInfoService.
 */
package com.altavik.cb.privilege.power.service;

import com.altavik.cb.privilege.power.pojo.PowerInfo;
import com.altavik.core.service.BaseCRUDService;

/**
 * 权限业务，按名称使用 powerInfoDao
 */
public class PowerInfoService extends BaseCRUDService<PowerInfo> {
	private static final long serialVersionUID = 1L;
}
