/*
 * Random UUID with the dashes removed, which gives 32 lowercase hex characters.
 */
package com.altavik.core.util;

import java.util.UUID;

/**
 * 主键生成
 */
public class UUIDGenerator {

	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
