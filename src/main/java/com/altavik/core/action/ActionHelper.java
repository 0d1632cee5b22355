/*
 * Drives an action's handle in two ways: forwardBefore fills read parameters, calls
 * initNoTransaction and copies the result back, while operBefore adds the key and entity, calls
 * init, and turns the returned message into the action's message and forward. The private helpers
 * each add a params entry only for one matching operation type.
 */
package com.altavik.core.action;

import com.altavik.core.entity.AbstractEntity;
import com.altavik.core.util.OperationType;

/**
 * 基础 ActionHelper<br>
 *
 *
 */
public class ActionHelper {

	private  static void initPrimaryKey(AbstractBaseAction action){
		// Only find and del get a primary key; other types leave primaryKey unset.
		if(action.getOperationType() == OperationType.find || action.getOperationType() == OperationType.del){
			 action.initPrimaryKey();
		}
	}

	private static void initPage(AbstractBaseAction action){
		if(action.getOperationType() == OperationType.page){
			action.initPage();
		}
	}
	
	public static<T extends AbstractEntity> void forwardBefore(AbstractBaseAction<T> action){
		initPrimaryKey(action);
		initPage(action);
		initSqlId(action);
		action.getHandle().initNoTransaction(action.getParam());
		action.setResult();	
	}
	
	/**
	 * 加入事务机制执行寻求处理控制
	 * @param action
	 */
	public static<T extends AbstractEntity> void operBefore(AbstractBaseAction<T> action){
		initPrimaryKey(action);
		action.initEntity();
		action.getHandle().init(action.getParam());
		// The handle must leave an OperationType.MESSAGE under "message"; a failed one makes the
		// action forward to "error".
		OperationType.MESSAGE message = (OperationType.MESSAGE)action.getParam().get("message");
		action.setMessage(message.getCode());		
		if(!message.isSuccess()){
			action.setForward("error");
		}
		
	}
	
	/**
	 * 根据枚举类初始化SqlId
	 * @param action
	 */
	private static void initSqlId(AbstractBaseAction action){
		if(action.getOperationType()==OperationType.other){
			action.initSqlId();
		}
	}


}
