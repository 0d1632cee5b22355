/*
 * Menu permission entity that adds a display name and a parent link to the key and audit fields of
 * AbstractEntity.
 */
package com.altavik.cb.privilege.power.pojo;

import com.altavik.core.entity.AbstractEntity;

/**
 * 权限（菜单）
 */
public class PowerInfo extends AbstractEntity {
	private static final long serialVersionUID = 1L;

	private String powerName;
	/**
	 * Holds another row's tfid, or "0" for a top-level entry as the tests insert it; the menu tree
	 * is built from this link.
	 */
	private String parentId;

	public String getPowerName() {
		return powerName;
	}

	public void setPowerName(String powerName) {
		this.powerName = powerName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
