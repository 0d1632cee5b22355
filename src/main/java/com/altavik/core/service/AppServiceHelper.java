/*
 * Static access to the Spring context: Spring calls setApplicationContext on the bean it creates,
 * which stores the context in a static field shared by all callers.
 */
package com.altavik.core.service;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 从Spring容器中取得bean
 */
public class AppServiceHelper implements ApplicationContextAware {
	private static ApplicationContext context;

	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	/**
	 * Usable only after Spring has set the context; before that, context is null and the call
	 * throws NullPointerException.
	 */
	public static Object findBean(String name) {
		return context.getBean(name);
	}

	public static Object findBeanByType(Class type) {
		return context.getBean(type);
	}
}
