/*
 * Sends a saveAnswer request to the match endpoint. On a 200 response it parses the "data" object
 * with AnswerQuestionResult and passes the result to the listener's onSuccess. buildService builds
 * the parameter map from an account number and the answer text. The service hands that map, its
 * URL and its action name to HandleAuthFailureService through its overrides.
 */
package com.belvira.esynchrony.service.qa;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerQuestionService extends HandleAuthFailureService {

	public static String ActionName = "AnswerQuestionService";

	public interface OnAnswerQuestionListener extends
			OnBusinessFailureListener {
		public void onSuccess(AnswerQuestionResult result);
	}

	OnAnswerQuestionListener answerQuestionListener;
	Map<String, String> m_map;

	public AnswerQuestionService(Map<String, String> m_map,
			IAuthFailureListener authFailureListener,
			OnAnswerQuestionListener theListener) {
		super(authFailureListener, theListener);
		answerQuestionListener = theListener;
		this.m_map = m_map;
	}

	@Override
	protected void parseBusinessData(JSONObject jRoot) throws JSONException {

		// Only code 200 is handled here; for any other code this method returns without calling
		// the listener.
		int code = jRoot.getJSONObject("response_status").getInt("code");
		if (code == 200) {
			AnswerQuestionResult result = AnswerQuestionResult
					.convertByJson(jRoot.getJSONObject("data"));
			if (answerQuestionListener != null) {
				answerQuestionListener.onSuccess(result);
			}
		}
	}

	@Override
	protected Map<String, String> buildBusinessMap() {
		// Adds "method" to the caller's own map, not a copy, so the map given to the constructor
		// must be non-null and mutable, and it keeps the entry afterwards.
		m_map.put("method", "saveAnswer");
		return m_map;
	}

	@Override
	protected String getActionName() {
		return ActionName;
	}

	@Override
	protected String getURL() {
		return UriBuilder.getPrefixUrl("match/");
	}
	
	public static AnswerQuestionService buildService(String macc_no, String answer, IAuthFailureListener authFailureListener, OnAnswerQuestionListener theListener) {
		Map<String,String> map=new HashMap<String, String>();
		map.put("macc_no", macc_no);
		map.put("answer", answer);
		AnswerQuestionService serivce=new AnswerQuestionService(map, authFailureListener, theListener);
		return serivce;
	}

}
