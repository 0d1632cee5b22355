/*
 * A runtime exception carrying an error code, message parameters and a cause; BaseHandleImpl wraps
 * unexpected handle failures in it. Its printStackTrace writes a log entry at level 2 before
 * printing the trace to standard error.
 */
package com.altavik.core.exception;

import com.altavik.core.log.BaseLogger;

/**
 * 自定义处理异常信息.. 
 * 
 * 继承自BaseRuntimeException 
 * 重定义 printStackTrace(),可用于出错异常时跟踪程序运行
 * 
 * @see com.altavik.core.exception.BaseRuntimeException
 */
public class HandleException extends BaseRuntimeException {
	private static final long serialVersionUID = -5052768775811521184L;
	BaseLogger baselogger = BaseLogger.getLogger(this.getClass().getName());

	public HandleException(String code, String[] params,
			Exception e) {

		super(code, e);
		this.setCode(code);
		this.setParams(params);
	}

	public void printStackTrace() {
		baselogger.writeLogger("HandleException is Happened", 2);
		printStackTrace(System.err);
	}
}
