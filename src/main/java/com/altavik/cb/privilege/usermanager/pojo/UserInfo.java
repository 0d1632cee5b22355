/*
 * Signed-in user kept in the session, which is why it is Serializable. The login stub fills both
 * fields from the same user.name parameter, and that name appears in createBy and updateBy of rows
 * written while signed in.
 */
package com.altavik.cb.privilege.usermanager.pojo;

import java.io.Serializable;

/**
 * 登录用户，保存在session中
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;
	private String userLoginName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}
}
