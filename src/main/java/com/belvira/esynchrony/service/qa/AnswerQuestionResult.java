/*
 * Turns the data object of a question-answering response into answer records. It makes one
 * QAInfo.AnswerQuestionInfo for each element of the "answer" array, in the same order.
 */
package com.belvira.esynchrony.service.qa;

import com.belvira.esynchrony.models.profile.QAInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerQuestionResult {

	public final static String JSON_ATTRNAME_ANSWER = "answer";

	public QAInfo.AnswerQuestionInfo[] answerQuestions;

	/**
	 * Throws JSONException if "answer" is missing or an element is not an object. An empty array
	 * gives a zero-length array, not null.
	 */
	public static AnswerQuestionResult convertByJson(JSONObject jData)
			throws JSONException {
		AnswerQuestionResult result = new AnswerQuestionResult();
		JSONArray answerArray = jData.getJSONArray(JSON_ATTRNAME_ANSWER);
		result.answerQuestions = new QAInfo.AnswerQuestionInfo[answerArray.length()];
		for (int i = 0; i < answerArray.length(); i++) {
			JSONObject o = answerArray.getJSONObject(i);
			result.answerQuestions[i] = QAInfo.AnswerQuestionInfo.convertByJson(o);
		}
		return result;
	}

}
