/*
 * Pairs operation names with ordinals: seven fixed instances are registered by name in a static
 * map that callers can query and extend at run time. The nested MESSAGE enum separately pairs a
 * result text with a numeric code and a success flag.
 */
package com.altavik.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 操作类型及消息信息 增加 编辑 删除 其他的是为自扩展类型, 消息类型必须由MESSAGE来定义,方便统一管理
 * 
 */
public class OperationType {

	public static enum MESSAGE {

		/** 更新错误 */
		updateError("更新失败", -2, false),

		/** 录入错误 */
		InsertError("添加失败", -1, false),

		/** 操作成功 */
		SUCCESS("操作成功", 1, true);

		private String desc;

		private int code;

		private boolean success;

		public boolean isSuccess() {
			return success;
		}

		public String getDesc() {
			return desc;
		}

		/**
		 * Gives the code as text, e.g. updateError gives "-2" and SUCCESS gives "1".
		 */
		public String getCode() {
			return String.valueOf(code);
		}

		public String toSttring() {
			return getDesc();
		}

		private MESSAGE(String desc, int code, boolean success) {
			this.desc = desc;
			this.code = code;
			this.success = success;
		}

	}

	/** 增 */
	public static OperationType add = new OperationType("add", 1);

	/** 改 */
	public static OperationType update = new OperationType("update", 2);

	/** 查 */
	public static OperationType find = new OperationType("find", 3);

	/** 列表 */
	public static OperationType list = new OperationType("list", 4);

	/** 分页 */
	public static OperationType page = new OperationType("page", 5);

	/** 删 */
	public static OperationType del = new OperationType("del", 6);
	
	public static OperationType other = new OperationType("other", 7);
	
	private static Map<String, OperationType> operTypeMap = new HashMap<String, OperationType>();
	
	static {
		// Static initializers run in textual order, so this runs after the seven instances and the
		// map are created. Each key equals its instance's name.
		operTypeMap.put("add", add);
		operTypeMap.put("update", update);
		operTypeMap.put("find", find);
		operTypeMap.put("list", list);
		operTypeMap.put("page", page);
		operTypeMap.put("del", del);
		operTypeMap.put("other", other);
	}
	
	/**
	 * Returns null for a name that was never registered.
	 */
	public static OperationType findOperType(String operType) {
		return operTypeMap.get(operType);
	}
	
	/**
	 * Replaces any entry of the same name. For example, addOperType("add", 9) makes
	 * findOperType("add") return a new instance with ordinal 9, while the field add keeps ordinal
	 * 1.
	 */
	public static void addOperType(String operType, int ordinal) {
		operTypeMap.put(operType, new OperationType(operType, ordinal));
	}

	private String name;

	private int ordinal;

	private OperationType(String name, int ordinal) {
		this.name = name;
		this.ordinal = ordinal;
	}

	public String getName() {
		return name;
	}

	public int getOrdinal() {
		return ordinal;
	}

	

}
