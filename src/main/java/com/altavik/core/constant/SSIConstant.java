/*
 * Holds shared constants: five numeric levels, string keys for kinds of request, a date pattern,
 * and operation names in both upper-case and capitalized forms. SysBaseImpl implements the
 * interface so it can use them without qualification.
 */
package com.altavik.core.constant;

/**
 * 常量接口
 */
public interface SSIConstant {
	/**
	 * 等级常量
	 */
	public final static int LEVEL_1 = 1;

	/**
	 * Each LEVEL constant equals its own suffix, rising by one from LEVEL_1 to LEVEL_5.
	 */
	public final static int LEVEL_2 = 2;

	public final static int LEVEL_3 = 3;

	public final static int LEVEL_4 = 4;

	public final static int LEVEL_5 = 5;


	/**
	 * LIST请求
	 */
	public final static String LISTKEY = "listKey";

	/**
	 * INT请求
	 */
	public final static String INTKEY = "intKey";

	/**
	 * POJO请求
	 */
	public final static String POJOKEY = "pojoKey";


	/**
	 * VOID请求
	 */
	public final static String VOIDKEY = "nullKey";

	/**
	 * 分页请求
	 */
	public final static String PAGEKEY = "pageKey";


	/**
	 * 转发请求
	 */
	public final static String FORWARDKEY = "forwardKey";

	/**
	 * 日期格式
	 */
	public final static String DATE_FORMAT_YMD="yyyy-MM-dd";
	
	/**
	 * insert
	 */
	public final static String INSERT="INSERT";
	
	/**
	 * delete
	 */
	public final static String DELETE="DELETE";
	
	/**
	 * update
	 */
	public final static String UPDATE="UPDATE";
	
	/**
	 * logic delete
	 */
	public final static String LOGIC_DELETE="LOGIC_DELETE";
	
	/**
	 * Insert
	 */
	public final static String CURDINSERT="Insert";
	
	/**
	 * Delete
	 */
	public final static String CURDDELETE="Delete";
	
	/**
	 * Select
	 */
	public final static String CURDSELECT="Select";
	
	/**
	 * Update
	 */
	public final static String CURDUPDATE="Update";
}
