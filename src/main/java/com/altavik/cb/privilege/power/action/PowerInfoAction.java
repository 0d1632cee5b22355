package com.altavik.cb.privilege.power.action;

import com.altavik.cb.privilege.power.handle.PowerInfoHandle;
import com.altavik.cb.privilege.power.pojo.PowerInfo;
import com.altavik.core.action.AbstractBaseAction;
import com.altavik.core.action.ActionHelper;
import com.altavik.core.util.OperationType;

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
			ActionHelper.operBefore(this);
		} else {
			ActionHelper.forwardBefore(this);
		}
	}
}
