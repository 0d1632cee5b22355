/*
 * Produces the next sequence code by incrementing a numeric string and left-padding it with zeros.
 */
package com.altavik.util;

/**
 * 功能:codeutils
 */
public class CodeUtils {
	private static final int DEFAULT_CODE_LENGTH = 4;

	private CodeUtils() {
		throw new RuntimeException("code utils can't be initialized in this const");
	}

	public static String getNo(String code, int length) {
		if (code == null || code.length() == 0) {
			return "0000";
		}

		int result = 0;
		try {
			result = Integer.parseInt(code);
			result = result + 1;
		} catch (NumberFormatException ex) {
			// 去掉首字符后重试，直到剩余部分可解析为数字
			code = code.substring(1);
			return CodeUtils.getNo(code, length);
		}

		String returnValue = String.valueOf(result);

		// Only pads; a result longer than length, such as 10000 for 4, is returned whole.
		while (length > returnValue.length()) {
			returnValue = "0" + returnValue;
		}
		return returnValue;
	}

	public static String getNo(String code) {
		return CodeUtils.getNo(code, DEFAULT_CODE_LENGTH);
	}
}
