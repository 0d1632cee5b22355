/*
 * Holds Excel cell-format patterns for shared use by spreadsheet output code.
 */
package com.altavik.core.util.excel;

/**
 * Excel格式统一化
 * 
 */
public class ExcelFormat {
	
	/**
	 * 默认百分比显示
	 */
	public static final String DEFAULT_PERCEN_FORMAT = "0.00%";
	
	/**
	 * Two decimals with thousands separators and negatives in parentheses, e.g. -1234.5 shows as
	 * (1,234.50).
	 */
	public static final String DEFAULT_COMMA_FORMAT = "#,##0.00_);(#,##0.00)";
	
	/**
	 * 默认字符串显示
	 */
	public static final String DEFAULT_STRING_FORMAT = "@";
	
	/**
	 * 默认带千位分隔符整型
	 */
	public static final String DEFAULT_INT_FORMAT = "#,##0_);(#,##0)";
	
	/**
	 * 默认两位浮点型显示
	 */
	public static final String DEFAULT_DOUBLE_FORMAT = "###.00";
		
}
