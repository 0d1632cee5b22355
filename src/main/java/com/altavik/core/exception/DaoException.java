/*
 * A runtime exception carrying an error code and message parameters. Its printStackTrace first
 * writes a log entry at level 4, then prints the trace to standard error.
 */
package com.altavik.core.exception;

import com.altavik.core.log.BaseLogger;

/**
 * 自定义DAO异常信息.. 
 * 
 * 继承自BaseRuntimeException 
 * 重定义 printStackTrace(),可用于出错异常时跟踪程序运行
 * 
 * @see com.altavik.core.exception.BaseRuntimeException
 */
public class DaoException extends BaseRuntimeException {
	private static final long serialVersionUID = -5803265594743554136L;
	BaseLogger baselogger = BaseLogger.getLogger(this.getClass().getName());

	public DaoException(String code, String[] params) {
		super(code, params);
	}

	/**
	 * The parent takes only the code and the cause here, so the parameters are set afterwards.
	 */
	public DaoException(String code, String[] params, Exception e) {
		super(code, e);
		this.setCode(code);
		this.setParams(params);
	}

	public void printStackTrace() {
		baselogger.writeLogger("DaoException is Happened", 4);
		printStackTrace(System.err);
	}
}
