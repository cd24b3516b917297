/*
 * Loads the sys_quiz questions of one step as ColumnData with localized text, in order_num order.
 * It keeps only rows that are not deleted and that the given user state may see.
 */
package com.belvira.esynchrony.database.columndata;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prireza.commonlib.sqlite.DataBaseManager;

public class QuizzColumnDataLoader extends BaseColumnDataLoader {

	public static ColumnData[] getList(int step, int state, String language) {

		SQLiteDatabase db = DataBaseManager.getInstance().getDatabase();
		// Step and state are joined into the text as numbers. The state picks the visibility
		// column, so state 2 filters on Show_2=1.
		String sql = "select  ICON, Column_Name, Answer_Type, "
				+ getQuestionNameColumn(language)+ " , Answer_Values," + getQuestionValueNameColumn(language) + "  from sys_quiz "
				+ "where Step=" + step + " and is_delete=0 and "+ getIsShowColumn(state)+ "=1 order by order_num";

		Cursor C = db.rawQuery(sql, null);

		ColumnData[] objs = new ColumnData[C.getCount()];

		int i = 0;

		while (C.moveToNext()) {
			ColumnData obj = new ColumnData();
			obj.Icon = C.getString(0);
			obj.Column_Name = C.getString(1);
			obj.Answer_Type = C.getString(2);
			obj.Question = C.getString(3);
			obj.Answer_Values = C.getString(4);
			obj.Answer_ValueNames = C.getString(5);
			objs[i] = obj;
			i++;
		}

		db.close();

		return objs;
	}

}
