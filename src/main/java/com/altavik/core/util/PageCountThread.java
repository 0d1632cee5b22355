/*
 * Keeps one Page per thread through a single shared ThreadLocal; a thread that reads before
 * setting gets a new empty Page.
 */
package com.altavik.core.util;

import com.altavik.core.pagination.Page;

/**
 * 保存当前分页信息
 * 
 */
public class PageCountThread<T> extends ThreadLocal<Page<T>> {

	private static final PageCountThread instance = new PageCountThread();

	public static PageCountThread getInstance() {
		return instance;
	}

	@Override
	public Page<T> get() {
		return super.get();
	}

	@Override
	protected Page<T> initialValue() {
		return new Page<T>();
	}

	/**
	 * Stores a new Page in which the current page and the page number both take currentPage,
	 * replacing the thread's previous Page.
	 */
	public void setPage(int currentPage , int limit){
		Page page = new Page();
		page.setCurrentPage(currentPage);
		page.setLimit(limit);
		page.setPageNo(currentPage);
		set(page);
	}
	
	
	@Override
	public void set(Page<T> value) {
		super.set(value);
	}

}
