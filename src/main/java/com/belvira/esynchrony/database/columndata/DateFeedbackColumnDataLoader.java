/*
 * Loads the date_feedback questions in order_num order as ColumnData with localized text. It can
 * leave out the row whose Column_Name is followupid.
 */
package com.belvira.esynchrony.database.columndata;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prireza.commonlib.sqlite.DataBaseManager;

public class DateFeedbackColumnDataLoader extends BaseColumnDataLoader {

	public static ColumnData[] getList(String language,
			boolean isIncludeFollowup) {

		String wherePart = "";

		// When follow-ups are excluded, a where clause drops the followupid row. Otherwise
		// wherePart stays empty and every row is read.
		if (!isIncludeFollowup) {
			wherePart = " where Column_Name !='followupid'";
		}

		SQLiteDatabase db = DataBaseManager.getInstance().getDatabase();
		// No Step column is selected, so every index is one lower than in the account query and
		// Step stays 0.
		String sql = "select  ICON, Column_Name, Answer_Type, "
				+ getQuestionNameColumn(language)+ " , Answer_Values," + getQuestionValueNameColumn(language) + "  from date_feedback "
				+ wherePart + " order by order_num";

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
