/*
 * Routes a handle's parameter map to a BaseService by the OperationType under "operType". oper
 * runs add, update or delete, and forward runs find, page, or otherwise a named list query. Both
 * write the service's answer under "result" and return the same map, so the caller's map changes
 * in place.
 */
package com.altavik.core.handle;

import com.altavik.core.entity.AbstractEntity;
import com.altavik.core.service.BaseService;
import com.altavik.core.util.OperationType;

import java.util.Map;

/**
 * handle 帮助类
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class HandleHelper {

	public static OperationType getOperType(Map params) {
		return (OperationType) params.get("operType");
	}

	public static <T extends AbstractEntity> Map<String, Object> oper(
			Map<String, Object> params, BaseService<T> baseService) {
		OperationType operType = getOperType(params);

		T entity = (T) params.get("entity");

		if (operType == OperationType.add) {
			params.put("result", baseService.insertNoIdentity(entity));
		} else if (operType == OperationType.update) {
			params.put("result", baseService.update(entity));
		} else if (operType == OperationType.del) {
			params.put("result", baseService.deleteByPrimaryKey(params.get("primaryKey")));
		}
		// Set whatever the type, even when none of the three matched and no "result" was written.
		params.put("message", OperationType.MESSAGE.SUCCESS);
		return params;
	}

	public static <T extends AbstractEntity> Map<String, Object> forward(
			Map<String, Object> params, BaseService<T> baseService) {
		OperationType operType = (OperationType) params.get("operType");

		if (operType == OperationType.find) {
			params.put("result", baseService.findByPrimaryKey(params.get("primaryKey")));
		} else if (operType == OperationType.page) {
			params.put("result", baseService.findByPage(params, (Integer) params.get("page")));
		} else {
			// Any other type, null included, lists by the "sqlId" entry, which must then be
			// present.
			params.put("result", baseService.findAll(params.get("sqlId").toString(), params));
		}
		return params;

	}
}
