/*
 * Checks getNo, which adds 1 to the trailing number of a code and pads it with zeros: A0012 gives
 * 0013, and XY99 padded to 6 gives 000100.
 */
package com.altavik.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CodeUtilsTest {

	@Test
	public void getNoIncrementsTheTrailingNumber() {
		assertEquals("0013", CodeUtils.getNo("A0012"));
		assertEquals("000100", CodeUtils.getNo("XY99", 6));
		// A width smaller than the number keeps all its digits, and an empty code gives 0000.
		assertEquals("12345", CodeUtils.getNo("12344", 2));
		assertEquals("0000", CodeUtils.getNo(""));
	}
}
