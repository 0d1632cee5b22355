/*
 * Unchecked exception that carries a message code and optional arguments. The code is also passed
 * as the exception message, so getMessage returns it.
 */
package com.altavik.core.exception;

/**
 * 自定义运行时异常基类，带消息代码及参数
 */
public class BaseRuntimeException extends RuntimeException implements BizException {
	private static final long serialVersionUID = 1L;
	private String code;
	private String[] params;

	public BaseRuntimeException(String code, String[] params) {
		super(code);
		this.code = code;
		this.params = params;
	}

	/**
	 * This constructor leaves params null, so callers reading getParams must handle null.
	 */
	public BaseRuntimeException(String code, Exception cause) {
		super(code, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String[] getParams() {
		return params;
	}

	public void setParams(String[] params) {
		this.params = params;
	}
}
