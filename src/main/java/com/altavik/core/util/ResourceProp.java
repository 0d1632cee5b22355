/*
 * Loads globalMessages_zh.properties from the class path once, at class initialization, and looks
 * values up by key; absent keys give null.
 */
package com.altavik.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

/**
 * 加载资源文件工具类
 * 
 */
public class ResourceProp {

	private static Properties props = new Properties();
	static {
		InputStream in = null;
		try {
			in = ResourceProp.class.getClassLoader()
					.getResourceAsStream("globalMessages_zh.properties");
			props.load(in);
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	public static String getProperty(String key) {
		return props.getProperty(key);
	}
}
