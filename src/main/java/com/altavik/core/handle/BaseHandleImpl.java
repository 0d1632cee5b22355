/*
 * Base for handles. init fills audit fields on each AbstractEntity value in the parameter map from
 * the session user, then calls executeHandle and stores its return as the output map.
 * initNoTransaction does the same through executeHandleNoTransaction but skips the audit step.
 * Subclasses override the execute methods; the defaults return the current output map.
 * DaoException and ServiceException pass through, and any other exception is wrapped in a
 * HandleException naming the handle class.
 */
package com.altavik.core.handle;

import com.opensymphony.xwork2.ActionContext;
import com.altavik.cb.privilege.usermanager.pojo.UserInfo;
import com.altavik.core.SysBaseImpl;
import com.altavik.core.entity.AbstractEntity;
import com.altavik.core.exception.DaoException;
import com.altavik.core.exception.HandleException;
import com.altavik.core.exception.ServiceException;
import com.altavik.core.log.BaseLogger;
import com.altavik.core.util.ResourceProp;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseHandleImpl<T> extends SysBaseImpl implements
		BaseHandle<T> {
	protected final BaseLogger logger = BaseLogger.getLogger(this.getClass()
			.getName());

	/**
	 * Starts as an empty map so getOutputMap is non-null before init; init replaces it with
	 * whatever the execute method returns, which may be null.
	 */
	private Map outputMap = new HashMap();

	public Map<String, Object> executeHandle(Map<String, Object> params) {
		return outputMap;
	}

	public Map<String, Object> executeHandleNoTransaction(
			Map<String, Object> params) {
		return outputMap;
	}

	/**
	 * 处理entity的公共部分，设置相应的属性
	 * 
	 * @param paramsMap
	 */
	private void initBaseEntityProperty(Map paramsMap) {
		if (paramsMap == null)
			return;
		Object key, value;
		Iterator it = paramsMap.keySet().iterator();
		while (it.hasNext()) {
			key = it.next();
			value = paramsMap.get(key);
			if (value instanceof AbstractEntity) {
				AbstractEntity bean = (AbstractEntity) value;

				// Needs an XWork ActionContext on this thread; the user is read from its session
				// under the key named by the "session_user" property.
				ActionContext ctx = ActionContext.getContext();
				Map session = ctx.getSession();

				if (session.get(ResourceProp.getProperty("session_user")) != null) {
					UserInfo user = (UserInfo) session.get(ResourceProp
							.getProperty("session_user"));
					// An empty tfid marks a new record, which gets creator, creation time and
					// delete flag "0"; otherwise only the updater and the update time are set.
					if (StringUtils.isEmpty(bean.getTfid())) {
						bean.setCreateBy(user.getUserName());
						bean.setCreateDt(new Date());
						bean.setDeleteFlag("0");
					} else {
						bean.setUpdateBy(user.getUserName());
						bean.setUpdateDt(new Date());
					}
				}
			}
		}
	}

	public void init(Map params) {

		initBaseEntityProperty(params);

		try {
			logger.writeLogger("Handle " + this.getClass().getName()
					+ " init..", 2);
			this.setOutputMap(executeHandle(params));
		} catch (DaoException ex) {
			throw ex;
		} catch (ServiceException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new HandleException(
					"Handle.error.code.Common.executeHandle",
					new String[] { this.getClass().getName() }, ex);
		}
	}
	
	/**
	 * 不开启事物 初始化方法
	 * @param params
	 */
	public void initNoTransaction(Map params){
		try {
			logger.writeLogger("Handle " + this.getClass().getName()
					+ " executeHandleNoTransaction..", 2);
			this.setOutputMap(executeHandleNoTransaction(params));
		} catch (DaoException ex) {
			throw ex;
		} catch (ServiceException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new HandleException(
					"Handle.error.code.Common.executeHandleNoTransaction",
					new String[] { this.getClass().getName() }, ex);
		}
	}

	public Map getOutputMap() {
		return outputMap;
	}

	public void setOutputMap(Map outputMap) {
		this.outputMap = outputMap;
	}

}
