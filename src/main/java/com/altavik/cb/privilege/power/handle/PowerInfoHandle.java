/*
 * Handle for PowerInfo. executeHandle passes the parameter map and the base class's service to
 * HandleHelper.oper, and executeHandleNoTransaction passes them to HandleHelper.forward; both
 * return the helper's result map unchanged.
 */
package com.altavik.cb.privilege.power.handle;

import com.altavik.cb.privilege.power.pojo.PowerInfo;
import com.altavik.core.handle.AbstractBaseHandleImpl;
import com.altavik.core.handle.HandleHelper;

import java.util.Map;

/**
 * 权限Handle
 */
@SuppressWarnings("unchecked")
public class PowerInfoHandle extends AbstractBaseHandleImpl<PowerInfo> {
	private static final long serialVersionUID = 1L;

	@Override
	public Map<String, Object> executeHandle(Map<String, Object> params) {
		return HandleHelper.oper(params, getService());
	}

	@Override
	public Map<String, Object> executeHandleNoTransaction(Map<String, Object> params) {
		return HandleHelper.forward(params, getService());
	}
}
