/*
 * Builds column names for the loaders that extend it; language "th" gives "Question_TH",
 * "Answer_TH" and "ShortName_TH".
 */
package com.belvira.esynchrony.database.columndata;

import com.belvira.esynchrony.database.ExtendSignHelper;

public class BaseColumnDataLoader {

	static String getQuestionNameColumn(String language) {
		return "Question" + ExtendSignHelper.get_extendLanguageSign(language);
	}

	static String getQuestionValueNameColumn(String language) {
		return "Answer" + ExtendSignHelper.get_extendLanguageSign(language);
	}
	static String getShortNameColumn(String language) {
		return "ShortName" + ExtendSignHelper.get_extendLanguageSign(language);
	}
	// 誰可以看到回答
	static String getIsShowColumn(int state){
		// The state number is used as given, so state 8 gives "Show_8".
		return "Show_" + state ;
	}
}
