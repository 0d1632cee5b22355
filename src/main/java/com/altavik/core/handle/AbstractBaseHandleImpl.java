/*
 * Adds a settable BaseService to BaseHandleImpl, which subclasses read through the protected
 * getter.
 */
package com.altavik.core.handle;

import com.altavik.core.service.BaseService;

public class AbstractBaseHandleImpl<T> extends BaseHandleImpl<T> {
	private BaseService service;

	public void setService(BaseService service) {
		this.service = service;
	}

	protected BaseService getService() {
		return service;
	}

}
