/*
 * Holds the parsed data of a question-asking response: a flag kept as text and a count of
 * questions asked today.
 */
package com.belvira.esynchrony.service.qa;

import org.json.JSONException;
import org.json.JSONObject;

public class AskQuestionResult {

	public static final String ATTRNAME_CANASKQUESTIONS = "canAskQuestions";
	public static final String ATTRNAME_TODAYASKEDNUMBER = "todayAskedNumber";
	
	public String canAskQuestions;
	public int todayAskedNumber;
	
	public static AskQuestionResult convertByJson(JSONObject jData)
			throws JSONException {
		AskQuestionResult result = new AskQuestionResult();
		
		
		result.canAskQuestions = jData.getString(ATTRNAME_CANASKQUESTIONS);
		// The count is read as a string and then parsed, so "3" becomes 3; non-numeric text throws
		// NumberFormatException rather than JSONException.
		result.todayAskedNumber = Integer.valueOf(jData.getString(ATTRNAME_TODAYASKEDNUMBER)).intValue();
		
		return result;
	}

	
}
