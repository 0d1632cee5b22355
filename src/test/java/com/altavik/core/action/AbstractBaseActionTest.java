/*
 * Unit tests of two base-action helpers, called directly on a PowerInfoAction without the Struts
 * dispatcher.
 */
package com.altavik.core.action;

import static org.junit.Assert.assertEquals;

import com.altavik.cb.privilege.power.action.PowerInfoAction;
import com.opensymphony.xwork2.ActionContext;

import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.ServletActionContext;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class AbstractBaseActionTest {

	@Test
	public void preparePageParamsReadsQueryMap() throws Exception {
		PowerInfoAction action = new PowerInfoAction();
		action.getQm().put("powerName", "Root");
		// Together with the asserts below: empty values are dropped, numeric strings become
		// integers, and a non-numeric limit falls back to 10.
		action.getQm().put("parentId", "");
		action.getQm().put("pn", "3");
		action.getQm().put("limit", "x");
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/power.action");
		request.setServletPath("/power.action");
		request.setQueryString("pn=3");

		// Besides returning the map, preparePageParams stores the servlet path plus the query
		// string in the request attribute pageURL.
		Map<String, Object> params = action.preparePageParams(request);
		assertEquals("Root", params.get("powerName"));
		assertEquals(false, params.containsKey("parentId"));
		assertEquals(3, params.get("pn"));
		assertEquals(10, params.get("limit"));
		assertEquals("/power.action?pn=3", request.getAttribute("pageURL"));
	}

	@Test
	public void writeToClientSendsText() throws Exception {
		// writeToClient gets the response through ServletActionContext, so an ActionContext has to
		// be set first.
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		MockHttpServletResponse response = new MockHttpServletResponse();
		ServletActionContext.setResponse(response);
		new PowerInfoAction().writeToClient("<b>菜单</b>");
		// The text goes out unchanged, as UTF-8 with a text/html content type.
		assertEquals("<b>菜单</b>", response.getContentAsString());
		assertEquals("text/html; charset=UTF-8", response.getContentType());
	}
}
