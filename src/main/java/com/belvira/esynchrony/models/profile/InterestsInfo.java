/*
 * Converts five named JSON arrays (food, hobby, film, music, holiday) into arrays of CodeItem.
 * Each item carries the element's 'name' and a boolean taken from its 'isSame' value.
 * convertByJson fetches each array and hands it to one shared helper, so all five lists follow the
 * same element rules.
 */
package com.belvira.esynchrony.models.profile;

import com.belvira.esynchrony.ui.code.CodeShowItem;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterestsInfo implements Serializable {
	static public final String JSON_ATTRNAME_FOOD = "food";
	static public final String JSON_ATTRNAME_HOBBY = "hobby";
	static public final String JSON_ATTRNAME_FILM = "film";
	static public final String JSON_ATTRNAME_MUSIC = "music";
	static public final String JSON_ATTRNAME_HOLIDAY = "holiday";

	/**
	 * Adds only the JSON key names for elements; the codeName and is_same fields it fills come
	 * from CodeShowItem.
	 */
	static public class CodeItem extends CodeShowItem implements Serializable {
		static public final String JSON_ATTRNAME_NAME = "name";
		static public final String JSON_ATTRNAME_ISSAME = "isSame";
	}

	public CodeItem[] food;
	public CodeItem[] hobby;
	public CodeItem[] film;
	public CodeItem[] music;
	public CodeItem[] holiday;

	public static InterestsInfo convertByJson(JSONObject interestsObject)
			throws JSONException {
		InterestsInfo interestsInfo = new InterestsInfo();

		JSONArray foodArray = interestsObject.getJSONArray(JSON_ATTRNAME_FOOD);
		interestsInfo.food = convertToCodeItemArray(foodArray);

		JSONArray hobbyArray = interestsObject
				.getJSONArray(JSON_ATTRNAME_HOBBY);
		interestsInfo.hobby = convertToCodeItemArray(hobbyArray);

		JSONArray filmArray = interestsObject.getJSONArray(JSON_ATTRNAME_FILM);
		interestsInfo.film = convertToCodeItemArray(filmArray);

		JSONArray musicArray = interestsObject
				.getJSONArray(JSON_ATTRNAME_MUSIC);
		interestsInfo.music = convertToCodeItemArray(musicArray);

		JSONArray holidayArray = interestsObject
				.getJSONArray(JSON_ATTRNAME_HOLIDAY);
		interestsInfo.holiday = convertToCodeItemArray(holidayArray);

		return interestsInfo;
	}

	/**
	 * Builds an array sized to the JSON array and fills index i from element i. Order is kept, and
	 * an empty JSON array gives a zero-length array rather than null.
	 */
	private static CodeItem[] convertToCodeItemArray(JSONArray itemsArray)
			throws JSONException {
		CodeItem[] codeItems = new CodeItem[itemsArray.length()];

		for (int cntItem = 0; cntItem < itemsArray.length(); cntItem++) {
			CodeItem codeItem = new CodeItem();

			JSONObject itemObject = itemsArray.getJSONObject(cntItem);
			codeItem.codeName = itemObject
					.getString(CodeItem.JSON_ATTRNAME_NAME);
			int intSame = itemObject.getInt(CodeItem.JSON_ATTRNAME_ISSAME);
			// Only the integer 1 maps to true; 0, 2 or -1 all map to false. getInt throws
			// JSONException if 'isSame' is absent or not numeric.
			codeItem.is_same = intSame == 1 ? true : false;

			codeItems[cntItem] = codeItem;
		}
		return codeItems;
	}
}
