/*
 * Reads the logged-in UserInfo from the current Struts session and clears that session on quit.
 */
package com.altavik.core.util;

import com.opensymphony.xwork2.ActionContext;
import com.altavik.cb.privilege.usermanager.pojo.UserInfo;

import java.util.Map;

public class SessionManager {

	
	public SessionManager(){
		
	}
	
	public static UserInfo getUserInfo() {
		return new SessionManager().createUserInfo();
	}


	private UserInfo createUserInfo() {
		ActionContext ctx = ActionContext.getContext();
		Map session = ctx.getSession();
		// The session key is itself read from globalMessages_zh.properties under session_user.
		// Returns null when no user is stored.
		return (UserInfo) session.get(ResourceProp.getProperty("session_user"));
	}
	
	public static void quit(){
		ActionContext ctx = ActionContext.getContext();
		Map session = ctx.getSession();
		session.clear();
	}

}
