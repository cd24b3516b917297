/*
 * Reads questions from question_prireza with the question and options in the requested language.
 * getList selects rows of one category whose ids are in a comma-separated list and marks ids found
 * in a second list as favorites. getQuestionByID fetches a single row by id. Both build their
 * select through getTableColumns and map rows through convertToQuestionData, whose cursor indexes
 * depend on that column order.
 */
package com.belvira.esynchrony.database.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvira.esynchrony.database.ExtendSignHelper;
import com.belvira.esynchrony.utils.StringHelper;
import com.prireza.commonlib.sqlite.DataBaseManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Question_DataLoader {
	
	public static List<QuestionData> getList(String language, int catogory, String noSeenQuizzIds, String favoriteQuizzIds) {
		
        SQLiteDatabase db = DataBaseManager.getInstance().getDatabase();
		
		// Each id becomes its own bound argument with a matching "?". For example, "3, 7" gives
		// arguments "3" and "7" and placeholders "?,?", while a null list gives one empty argument
		// and one "?".
		String[] noSeenIdArgs = splitIds(noSeenQuizzIds);
		StringBuilder placeholders = new StringBuilder();
		for (int k = 0; k < noSeenIdArgs.length; k++) {
			if (k > 0)
				placeholders.append(",");
			placeholders.append("?");
		}
		
		String sql = getTableColumns(language)
				+ " where catogory="+ catogory + " and row_id  in (" + placeholders + ")";
		
		Cursor C = db.rawQuery(sql, noSeenIdArgs);
		List<QuestionData> objList = new ArrayList<QuestionData>();
		
		// With no favorite list, rows are copied as read. Otherwise each row id is turned into a
		// string and looked up in the split list, so "5,9" marks rows 5 and 9.
		if(StringHelper.isNotEmpty(favoriteQuizzIds))
		{
			String[] favoriteIdArray = favoriteQuizzIds.split(",");
			List<String> favoriteIdList = Arrays.asList(favoriteIdArray);
			while (C.moveToNext()) {
				
				QuestionData json = convertToQuestionData(C);
				for (int j = 0; j < favoriteIdArray.length; j++) {
					if(favoriteIdList.contains(String.valueOf(json.id)))
						json.isFavorite = true;
				}
				objList.add(json);
			}
		}
		else{
			while (C.moveToNext()) {
				QuestionData json = convertToQuestionData(C);
			    objList.add(json);
			}
		}
		
		db.close();
		
		return objList;
		
	}
	
	private static String getTableColumns(String language){
		
		// Each name gets the language suffix and a trailing space, so "en" yields "select row_id,
		// question_EN , option1_EN , option2_EN , option3_EN , option4_EN  from question_prireza
		// ".
		String columns = "select row_id, " +
				getColumnNameByLang("question", language) +
				getColumnNameByLang(", option1", language) +
				getColumnNameByLang(", option2", language) +
				getColumnNameByLang(", option3", language) +
				getColumnNameByLang(", option4", language) +
				" from question_prireza ";
		
		return columns;
	}
	
	public static QuestionData getQuestionByID(String language, String id){
		
        SQLiteDatabase db = DataBaseManager.getInstance().getDatabase();
		
		String sql = getTableColumns(language)
				+ " where   row_id = ?";
		
		// The id is trimmed before it is bound.
		Cursor C = db.rawQuery(sql, new String[] { id == null ? null : id.trim() });
		QuestionData data = null;
		// When no row matches, data stays null and null is returned.
		if (C.moveToNext()) {
			data = convertToQuestionData(C);
		}
		
		db.close();
		return data;
	}
	
	private static QuestionData convertToQuestionData(Cursor C)
	{
		QuestionData obj = new QuestionData();
		// Indexes follow the select built by getTableColumns: row_id, then question, then option1
		// to option4.
		obj.id = C.getInt(0);
		obj.Question = C.getString(1);
		obj.option1 = C.getString(2);
		obj.option2 = C.getString(3);
		obj.option3 = C.getString(4);
		obj.option4 = C.getString(5);
		
		return obj;
	}
	
	private static String[] splitIds(String ids) {
		if (ids == null)
			return new String[] { "" };
		// The limit of -1 keeps empty pieces, so "4,,6" yields "4", "", "6" with each piece
		// trimmed.
		String[] parts = ids.split(",", -1);
		for (int k = 0; k < parts.length; k++) {
			parts[k] = parts[k].trim();
		}
		return parts;
	}
	
	private static String getColumnNameByLang(String columnName, String language){
		return columnName + ExtendSignHelper.get_extendLanguageSign(language)+" ";
	}
}
