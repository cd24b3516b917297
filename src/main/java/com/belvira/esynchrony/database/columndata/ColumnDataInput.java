/*
 * Pairs a question's ColumnData with the value entered for it.
 */
package com.belvira.esynchrony.database.columndata;

public  class ColumnDataInput {

	public ColumnData columnData;
	public String inputValue;
}
