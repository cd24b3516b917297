/*
 * Reads every sys_account row, ordered by order_num, into a ColumnData array whose question text
 * and answer names come from the columns for the requested language.
 */
package com.belvira.esynchrony.database.columndata;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prireza.commonlib.sqlite.DataBaseManager;

public class AccountColumnDataLoader extends BaseColumnDataLoader {

	public static ColumnData[] getList(String language) {

		SQLiteDatabase db = DataBaseManager.getInstance().getDatabase();
		// This column order fixes the cursor indexes read below: Step is 0, the localized question
		// is 4 and the localized answer names are 6.
		String sql = "select Step, ICON, Column_Name, Answer_Type, "
				+ getQuestionNameColumn(language)
				+ " , Answer_Values,"
				+ getQuestionValueNameColumn(language)
				+ "  from sys_account order by order_num";

		Cursor C = db.rawQuery(sql, null);

		// The array is sized from the row count, so each row read fills one slot in query order.
		ColumnData[] objs = new ColumnData[C.getCount()];

		int i = 0;

		while (C.moveToNext()) {
			ColumnData obj = new ColumnData();
			obj.Step = C.getInt(0);
			obj.Icon = C.getString(1);
			obj.Column_Name = C.getString(2);
			obj.Answer_Type = C.getString(3);
			obj.Question = C.getString(4);
			obj.Answer_Values = C.getString(5);
			obj.Answer_ValueNames = C.getString(6);

			objs[i] = obj;
			i++;
		}

		// The database from the shared manager is closed once all rows are copied.
		db.close();

		return objs;
	}

}
