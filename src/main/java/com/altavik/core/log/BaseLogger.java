/*
 * Thin wrapper over a commons-logging Log: writeLogger maps level 1 to debug, 2 to info, 3 to warn
 * and 4 to error.
 */
package com.altavik.core.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 日志工具，等级1到5依次升高
 */
public class BaseLogger {
	private final Log log;

	private BaseLogger(String name) {
		log = LogFactory.getLog(name);
	}

	public static BaseLogger getLogger(String name) {
		return new BaseLogger(name);
	}

	public void writeLogger(String message, int level) {
		switch (level) {
		case 1:
			log.debug(message);
			break;
		case 2:
			log.info(message);
			break;
		case 3:
			log.warn(message);
			break;
		case 4:
			log.error(message);
			break;
		// Any other level, including 0, negative numbers and 5 or more, logs as fatal.
		default:
			log.fatal(message);
		}
	}
}
