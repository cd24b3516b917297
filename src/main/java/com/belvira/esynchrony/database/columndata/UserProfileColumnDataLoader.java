/*
 * Loads the profile questions of one catalog by left-joining user_profile_index to sys_quiz on
 * Column_Name. It keeps index rows that are not deleted and whose visibility column for the user
 * state is 1. The displayed text is the localized short name for most catalogs and the full
 * question for the story catalog.
 */
package com.belvira.esynchrony.database.columndata;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prireza.commonlib.sqlite.DataBaseManager;

public class UserProfileColumnDataLoader extends BaseColumnDataLoader {

	/**
	 * Catalog numbers compared with the catelog column in the query.
	 */
	public static final int CATALOG_APPEARENCE = 1;
	public static final int CATALOG_BACKGROUND = 2;
	public static final int CATALOG_LIFESTYLE = 3;
	public static final int CATALOG_INTERESTS = 4;
	public static final int CATALOG_STORY = 5;

	public static ColumnData[] getCatalog_List(int catalog, int state,
			String language) {

		SQLiteDatabase db = DataBaseManager.getInstance().getDatabase();
		String sql = "select  ICON, user_profile_index.Column_Name, Answer_Type, "
				+ getQuestionNameColumn(language)+ " , Answer_Values,"
				+ getQuestionValueNameColumn(language)
				+ ","
				+ getShortNameColumn(language)
				+ " FROM user_profile_index  "
				+ "left join sys_quiz on user_profile_index.Column_name=sys_quiz.Column_name "
				+ "where  catelog=" + catalog + "  and "
				+ getIsShowColumn(state)+ "=1 and user_profile_index.Is_Delete=0 order by user_profile_index.order_num ";

		// The selected columns map to cursor indexes 0 to 6, and the localized short name is last
		// at 6.
		Cursor C = db.rawQuery(sql, null);

		ColumnData[] objs = new ColumnData[C.getCount()];

		int i = 0;

		while (C.moveToNext()) {
			ColumnData obj = new ColumnData();
			obj.Icon = C.getString(0);
			obj.Column_Name = C.getString(1);
			obj.Answer_Type = C.getString(2);
			obj.Answer_Values = C.getString(4);
			obj.Answer_ValueNames = C.getString(5);
			// Index 3 is the full localized question and 6 is the short name. With "en", the story
			// catalog reads Question_EN and every other catalog reads ShortName_EN.
			if (catalog == CATALOG_STORY) {
				obj.Question = C.getString(3);
			}else {
				obj.Question = C.getString(6);
			}
			objs[i] = obj;
			i++;
		}

		db.close();

		return objs;
	}

}
