/*
 * Checks looking up and registering operation types by name, and that the session user key loads
 * from ResourceProp.
 */
package com.altavik.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class OperationTypeTest {

	@Test
	public void findAndAddOperType() {
		assertSame(OperationType.page, OperationType.findOperType("page"));
		// Unknown names give null; addOperType registers the new name with its ordinal, so the
		// later lookup finds it.
		assertNull(OperationType.findOperType("export"));
		OperationType.addOperType("export", 8);
		assertEquals(8, OperationType.findOperType("export").getOrdinal());
	}

	@Test
	public void sessionUserKeyIsLoaded() {
		assertEquals("session_user", ResourceProp.getProperty("session_user"));
	}
}
