/*
 * Base for persisted entities: a string primary key tfid, plus who created and last updated the
 * row and when, and a delete flag.
 */
package com.altavik.core.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 实体基类，主键及审计字段
 */
public abstract class AbstractEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tfid;
	/**
	 * Filled from the signed-in user on insert; it stays null when nobody is signed in, as
	 * signedInUserIsStampedUntilLogout checks.
	 */
	private String createBy;
	private Date createDt;
	/**
	 * Filled with the signed-in user on update, in the same way as createBy.
	 */
	private String updateBy;
	private Date updateDt;
	/**
	 * A string flag; the tests see "0" on a newly added row.
	 */
	private String deleteFlag;

	public String getTfid() {
		return tfid;
	}

	public void setTfid(String tfid) {
		this.tfid = tfid;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateDt() {
		return createDt;
	}

	public void setCreateDt(Date createDt) {
		this.createDt = createDt;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateDt() {
		return updateDt;
	}

	public void setUpdateDt(Date updateDt) {
		this.updateDt = updateDt;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
