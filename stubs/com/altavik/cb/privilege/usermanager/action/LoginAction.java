/*
 * Login stores a UserInfo, with user.name as both its name and login name, under the session_user
 * property key.
 */
package com.altavik.cb.privilege.usermanager.action;

import com.altavik.cb.privilege.usermanager.pojo.UserInfo;
import com.altavik.core.util.ResourceProp;
import com.altavik.core.util.SessionManager;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import org.apache.struts2.ServletActionContext;

/**
 * 登录替身（stand-in for the sign-in service, which is not part of this project）：
 * 不校验密码，把请求参数 user.name 给出的用户放入 session；logout 清空 session。
 */
public class LoginAction extends ActionSupport {
	private static final long serialVersionUID = 1L;

	public String login() {
		UserInfo user = new UserInfo();
		user.setUserName(ServletActionContext.getRequest().getParameter("user.name"));
		user.setUserLoginName(user.getUserName());
		ActionContext.getContext().getSession().put(ResourceProp.getProperty("session_user"), user);
		return SUCCESS;
	}

	public String logout() {
		SessionManager.quit();
		return SUCCESS;
	}

	public UserInfo getUserInfo() {
		return SessionManager.getUserInfo();
	}
}
