/*
 * Paging state and one page of results: currentPage and limit select the rows, and totalRows and
 * resultList carry the answer back.
 */
package com.altavik.core.pagination;

import java.io.Serializable;
import java.util.List;

/**
 * 分页信息
 */
public class Page<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private int currentPage = 1;
	/**
	 * Independent of currentPage; getOffset reads only currentPage.
	 */
	private int pageNo = 1;
	private int limit = 10;
	private int totalRows;
	private List<T> resultList;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

	public List<T> getResultList() {
		return resultList;
	}

	public void setResultList(List<T> resultList) {
		this.resultList = resultList;
	}

	/**
	 * 当前页第一行的偏移量，从0开始
	 */
	public int getOffset() {
		// Example: currentPage 3 with limit 10 gives (3-1)*10 = 20, so the page holds rows 21 to
		// 30; currentPage 1 gives offset 0.
		return (currentPage - 1) * limit;
	}
}
