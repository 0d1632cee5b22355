/*
 * Lets a request run its action only if its user.name parameter is not already tied in application
 * scope to a different remote host. The first request creates the application-wide map from name
 * to host. Each new name is added on first sight and is not removed here, so later requests under
 * that name must come from the same host or get "invalidLogin".
 */
package com.altavik.core.util;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;
import com.altavik.cb.privilege.usermanager.pojo.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

public class LoginSingleInterceptor extends AbstractInterceptor {
	
	private static final long serialVersionUID = 1906852323455855016L;

	private static final Log logger = LogFactory.getLog(LoginSingleInterceptor.class);

	//实体名称
	private UserInfo user;
	
	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	@Override
	public String intercept(ActionInvocation actioninvocation) throws Exception {
		//登录时进来
		HttpServletRequest request = ServletActionContext.getRequest();
		String username = request.getParameter("user.name");
		String ip = request.getRemoteHost();
		
		ActionContext act = actioninvocation.getInvocationContext();
		Map application = act.getApplication();
		
		/*同时登录不同ip*/
		Map<String, String> usermap = new ConcurrentHashMap<String, String>();
		// On the first request the new map already holds this name and host when stored, so the
		// request passes.
		if(application.get("usermap") == null){
			usermap.put(username, ip);
			application.put("usermap", usermap);
			return actioninvocation.invoke();
		}
		
		usermap = (Map<String, String>) application.get("usermap");

		if(usermap.get(username) != null){
			//不同ip重复登录，拒绝登录
			if (!usermap.get(username).equals(ip)) {
				logger.debug("不同ip重复登录！");
				return "invalidLogin";
			} else {
				return actioninvocation.invoke();
			}
		} else {
			usermap.put(username, ip);
			application.put("usermap", usermap);
			return actioninvocation.invoke();
		}
	}

}
