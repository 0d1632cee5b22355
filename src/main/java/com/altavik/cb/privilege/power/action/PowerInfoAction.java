/*
 * Binds the generic action base to PowerInfo and PowerInfoHandle. Before an add, update or del, it
 * runs ActionHelper.operBefore and then rebuilds the menu tree XML from the powerInfoDao bean.
 * Every other operation only runs ActionHelper.forwardBefore.
 */
package com.altavik.cb.privilege.power.action;

import com.altavik.cb.privilege.power.dao.PowerInfoDao;
import com.altavik.cb.privilege.power.handle.PowerInfoHandle;
import com.altavik.cb.privilege.power.pojo.PowerInfo;
import com.altavik.core.action.AbstractBaseAction;
import com.altavik.core.action.ActionHelper;
import com.altavik.core.service.AppServiceHelper;
import com.altavik.core.util.OperationType;
import com.altavik.core.util.tree.InitialTreeXml;

/**
 * 权限Action，forward 决定操作及结果
 */
public class PowerInfoAction extends AbstractBaseAction<PowerInfo> {
	private static final long serialVersionUID = 1L;

	@Override
	public Class getEntityClass() {
		return PowerInfo.class;
	}

	@Override
	protected Class getHandleClass() {
		return PowerInfoHandle.class;
	}

	@Override
	public void before() {
		OperationType operType = getOperationType();
		if (operType == OperationType.add || operType == OperationType.update || operType == OperationType.del) {
			// The tree is regenerated only after operBefore returns, so power.xml reflects the row
			// just added, changed or deleted, as menuTreeFollowsEachChange checks.
			ActionHelper.operBefore(this);
			// 增删改后重新生成菜单树 TreeXml/power.xml
			new InitialTreeXml((PowerInfoDao) AppServiceHelper.findBean("powerInfoDao")).InitialXml("find");
		} else {
			ActionHelper.forwardBefore(this);
		}
	}
}
