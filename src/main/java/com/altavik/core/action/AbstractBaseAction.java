/*
 * Extends the base action with a shared params map that carries request data into a handle and
 * carries its output back. Subclasses name the handle class, and getHandle looks up the matching
 * bean. The init helpers put the primary key, page, entity, operation type and SQL id into params
 * under fixed keys before the handle runs. After the handle writes a "result" entry, setResult
 * copies it into result, and also into pageBean when it is a Page. The forward string both selects
 * the operation type and is returned by after, so set it before the operation type is first read.
 */
package com.altavik.core.action;

import com.altavik.cb.privilege.usermanager.pojo.UserInfo;
import com.altavik.core.entity.AbstractEntity;
import com.altavik.core.handle.BaseHandle;
import com.altavik.core.pagination.Page;
import com.altavik.core.service.AppServiceHelper;
import com.altavik.core.util.OperationType;
import com.altavik.core.util.SessionManager;
import com.opensymphony.xwork2.util.Element;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * 基础 Action<br>
 *
 *
 */
public abstract class AbstractBaseAction<T extends AbstractEntity> extends BaseAction{

	private static final long serialVersionUID = 7814514764283605322L;

	/**
	 * 参数集合
	 */
	protected Map<String, Object> params = new HashMap<String,Object>();
	/**
	 * 执行结果
	 */
	private Object result;

	/**
	 * 分页
	 */
	private Page pageBean;
	/**
	 * 跳转URL
	 */
	private String forward;

	/**
	 * 输出Message
	 */
	private String message;


	/**
	 * Constructor
	 */
	public AbstractBaseAction() {
		super();
	}

	/**
	 * 输出代号
	 * @return
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * 输出设定
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}



  	/**
	 * 跳转设定
	 * @param forward
	 */
	public void setForward(final String forward) {
		this.forward = forward;
	}

	/**
	 * 跳转获取
	 * @return
	 */
	public String getForward() {
		return this.forward;
	}

	/**
	 * 获取Handle实现类
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	protected Class getHandleClass() {
		// Subclasses override this to name the handle type that getHandle looks up; this base
		// version returns null.
		return null;
	}

	/**
	 * 获取Handle实例
	 *
	 * @return
	 */
	public BaseHandle getHandle() {
		// The bean is looked up again on every call rather than cached in a field.
		return (BaseHandle)AppServiceHelper.findBeanByType(getHandleClass());
	}

	/**
	 * 获取分页
	 * @return
	 */
	public Page getPageBean() {
		return pageBean;
	}

	/**
	 * 分页设定
	 * @param pageBean
	 */
	public void setPageBean(Page pageBean) {
		this.pageBean = pageBean;
	}

	/**
	 * 获取输出
	 * @return
	 */
	public Object getResult() {
		return result;
	}

	/**
	 * 初始化OperationType
	 */
	protected void initOperationType(){
		getParam().put("operType", OperationType.findOperType(getForward()));
	}

	/**
	 * 初始化Entity
	 */
	protected void initEntity(){
		getParam().put("entity", this.getModel());
	}

	/**
	 * 获取OperationType
	 * @return
	 */
	public OperationType getOperationType() {
		// The operation type is computed lazily from forward and cached in params, so changing
		// forward after the first read does not change it.
		if(getParam().get("operType") == null){
			initOperationType();
		}
		return (OperationType)getParam().get("operType");
	}

	/**
	 * 初始化PrimaryKey
	 */
	protected void initPrimaryKey(){
		// A missing tfid is sent as the string "-1", so the handle always finds a primaryKey
		// entry.
		params.put("primaryKey", this.getTfid()==null?"-1":this.getTfid());
	}

	/**
	 * 输出设定
	 */
	public void setResult() {
		// Reads the "result" entry the handle left in params; a missing entry sets result to null
		// and leaves pageBean unchanged.
		this.setResult(getParam().get("result"));
	}

	/**
	 * 输出设定
	 */
	public void setResult(Object result) {
		// A Page result is also kept as pageBean, so views can read paging data through either
		// getter.
		if(result instanceof Page){
			this.setPageBean((Page)result);
		}
		this.result = result;
	}

	@Override
	public String after() {
		// The forward string, which ActionHelper may have replaced with "error", becomes the
		// result name that execute returns.
		return this.getForward();
	}

	public UserInfo getUserInfo(){

		return SessionManager.getUserInfo();
	}

	/**
	 * 获取当前登录人
	 * @return
	 */
	public String getCreateBy(){
		return this.getUserInfo().getUserLoginName();
	}

	/**
	 * 初始化当前页
	 */
	protected void initPage(){
		// getPage turns an unset page of 0 into 1, so params receives 1 in that case.
		this.params.put("page", this.getPage());
	}

	/**
	 * 获取Param，请求参数 param.xxx 以字符串存入
	 * @return
	 */
	@Element(String.class)
	public Map<String,Object> getParam(){
		// Returns the live map, so the init helpers, the handle and setResult all read and write
		// the same instance.
		return this.params;
	}

	/**
	 * 输出到浏览器
	 * @param str
	 */
	protected void writeToClient(String str){
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			// The content type is set before the writer is obtained so that the UTF-8 charset
			// applies; closing after the flush ends the response body.
			response.setContentType("text/html; charset=UTF-8");
			response.getWriter().write(str);
			response.getWriter().flush();
			response.getWriter().close();
		} catch (IOException e) {
			// A write failure is only printed and not rethrown, so the caller gets no sign that
			// the output failed.
			e.printStackTrace();
		}

	}

	private String sqlId;

	   public String getSqlId() {
		return sqlId;
	}

	public void setSqlId(String sqlId) {
		this.sqlId = sqlId;
	}

	/**
	 * 初始化SqlId
	 */
	protected void initSqlId(){
		// A missing sqlId is stored as an empty string rather than null.
		getParam().put("sqlId", getSqlId()==null?"":getSqlId());
	}



}
