package com.altavik.core.exception;

/**
 * Exposes an error code and the parameters that go with it.
 */
public interface BizException {
	public String getCode();
	public String[] getParams();

}
