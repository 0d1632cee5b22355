/*
 * Base Struts action: execute runs the subclass's before step and then returns after's result
 * name, printing data, service and handle exceptions before rethrowing them. In prepare,
 * entityClass is set from getEntityClass, and getModel creates the entity from that class on its
 * first call, so prepare must run before getModel. The qm map holds raw query values, which
 * preparePageParams turns into a parameter map with a page number and page size. The constructor
 * logs the class name of each action.
 */
package com.altavik.core.action;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;
import com.altavik.core.entity.AbstractEntity;
import com.altavik.core.exception.DaoException;
import com.altavik.core.exception.HandleException;
import com.altavik.core.exception.ServiceException;
import com.altavik.core.handle.BaseHandle;
import com.altavik.core.log.BaseLogger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * Action 基类
 *
 */
public abstract class BaseAction<T extends AbstractEntity> extends ActionSupport implements Preparable, ModelDriven<T> {
	
	public List<Map<String,String>> defaultList = new ArrayList<Map<String,String>>();

	/**
	 * 分页参数名称
	 */
	public static final String PARAMS_KEY_PAGE_NO = "pn";
	public static final String PARAMS_KEY_PAGE_LIMIT = "limit";
	public static final String PARAMS_KEY_PAGE_OBJECT = "page";
	private static final long serialVersionUID = -7515581273533743583L;
	/**
	 * 默认每页条数
	 */
	protected static final int PAGE_LIMIT = 10;
	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
	
	private Map<String,String> qm = new HashMap<String,String>();

	public Map<String,String> getQm() {
		return qm;
	}

	public void setQm(Map<String,String> qm) {
		this.qm = qm;
	}
	public static final String LIST = "list";
	BaseLogger baselogger;
	protected T entity;
	protected Class<T> entityClass; //the entity Class Type
	protected String entityClassName; //entityClass Name
	protected List<T> entities; //entity List
	protected BaseHandle baseHandle; //baseHandle
	private String opertionType="";


	public abstract void before();

	public abstract String after();

	private int page; //当前页码
	private String tfid;

	public BaseAction() {
		String actionName = getClass().getName();
		String packageName = getClass().getPackage().getName();
		// Strips the package prefix and its dot; for example com.x.UserAction in package com.x
		// gives UserAction.class.
		String className = actionName.substring(packageName.length() + 1) + ".class";
		baselogger = BaseLogger.getLogger(actionName);
		baselogger.writeLogger("action name is " + className,1);
	}

	public String getTfid() {
		return tfid;
	}

	public void setTfid(String tfid) {
		this.tfid = tfid;
	}

	/**
	 * 页码set
	 * @param page
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * 页码get
	 * @return
	 */
	public int getPage() {
		// An unset page of 0 reads as 1; setPage(3) gives 3, and negative values pass through
		// unchanged.
		return this.page == 0 ? 1 : this.page;
	}
	
	/**
	 * 执行方法
	 * @return
	 * @throws Exception
	 */
	@Override
	public String execute() throws Exception {
		String result = null;
		// Only the three listed exception types are printed before being rethrown; any other
		// exception still propagates, but unprinted.
		try{
			before();
			baselogger.writeLogger("action before method is end", 1);
			result = after();
		}catch(DaoException de){
			de.printStackTrace();
			throw de;
		}catch(ServiceException se){
			se.printStackTrace();
			throw se;
		}catch(HandleException he){
			he.printStackTrace();
			throw he;
		}
		return result;
	}

	public List<T> getEntities() {
		return entities;
	}

	@Override
	public void prepare() throws Exception {
		entityClass = this.getEntityClass();

	}

	/*
	 * 子类制定pojo
	 */
	public Class getEntityClass(){
		return null;
	}

	public void setEntity(T entity) {
		this.entity = entity;
	}

	public T getModel() {
		if (entity != null)
			return entity;
		try {
			// The entity is created once and then reused; if entityClass is null or instantiation
			// fails, the exception is discarded and null is returned.
			entity = entityClass.newInstance();
		} catch(Exception e) {

		}
		return entity;

	}

	/**
	 * 准备分页参数
	 * @param request
	 */
	protected Map<String, Object> preparePageParams(final HttpServletRequest request) throws Exception {
		String query = request.getQueryString();
		String pageURL = request.getServletPath();
		// The query string is appended only when present; for example /list.action with pn=2
		// becomes /list.action?pn=2.
		if ((query != null) && (query.length() > 0)) {
			pageURL = pageURL + "?" + query;
		}
		// contextURL holds the path URL-encoded for use inside a parameter, while pageURL keeps it
		// plain and prefixed with the context path.
		request.setAttribute("contextURL", URLEncoder.encode(pageURL, "UTF-8"));
		request.setAttribute("pageURL", request.getContextPath() + pageURL);
		// 包装请求参数
		Map<String, Object> params = new HashMap<String, Object>();
		Set<Map.Entry<String, String>> p=qm.entrySet(); 
		for(Map.Entry<String, String> me:p){
			String name=me.getKey();
			String value = me.getValue();
			// Null or empty values are dropped, so blank fields add no entry.
			if(StringUtils.isNotEmpty(value)){
				params.put(name, value);
			}
		}		
		int pageNo = 1;
		if (!StringUtils.isEmpty(qm.get(PARAMS_KEY_PAGE_NO))) {
			try {
				// A non-numeric pn, such as "abc", throws here and is ignored, leaving 1; parsed
				// values are not range-checked, so 0 or negatives pass through.
				pageNo = Integer.parseInt(qm.get(PARAMS_KEY_PAGE_NO));
			} catch (RuntimeException e) {
			}
		}
		// Replaces the string copy of pn that the loop added with an Integer; limit is handled the
		// same way below, defaulting to PAGE_LIMIT (10).
		params.put(PARAMS_KEY_PAGE_NO, new Integer(pageNo));
		int limit = PAGE_LIMIT;
		if (!StringUtils.isEmpty(qm.get(PARAMS_KEY_PAGE_LIMIT))) {
			try {
				limit = Integer.parseInt(qm.get(PARAMS_KEY_PAGE_LIMIT));
			} catch (RuntimeException e) {
			}
		}
		params.put(PARAMS_KEY_PAGE_LIMIT, new Integer(limit));
		return params;
	}
	
	public void setOpertionType(String opertionType) {
		this.opertionType = opertionType;
	}
	public String getOpertionType() {
		return opertionType;
	}

}
