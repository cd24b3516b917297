/*
 * Builds a request to the match endpoint from an account number and answer text. On a 200 response
 * it parses "data" into an AskQuestionResult for the listener's onSuccess. The parameter map from
 * buildService, the URL and the action name reach HandleAuthFailureService through the overrides.
 */
package com.belvira.esynchrony.service.qa;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AskQuestionService extends HandleAuthFailureService {

	public static String ActionName = "AskQuestionService";

	public interface OnAskQuestionListener extends
			OnBusinessFailureListener {
		public void onSuccess(AskQuestionResult result);
	}

	OnAskQuestionListener askQuestionListener;
	Map<String, String> m_map;

	public AskQuestionService(Map<String, String> m_map,
			IAuthFailureListener authFailureListener,
			OnAskQuestionListener theListener) {
		super(authFailureListener, theListener);
		askQuestionListener = theListener;
		this.m_map = m_map;
	}

	@Override
	protected void parseBusinessData(JSONObject jRoot) throws JSONException {

		// For codes other than 200 this method returns without notifying the listener; a missing
		// "data" object on a 200 throws JSONException.
		int code = jRoot.getJSONObject("response_status").getInt("code");
		if (code == 200) {
			AskQuestionResult result = AskQuestionResult
					.convertByJson(jRoot.getJSONObject("data"));
			if (askQuestionListener != null) {
				askQuestionListener.onSuccess(result);
			}
		}
	}

	@Override
	protected Map<String, String> buildBusinessMap() {
		// Writes "method" into the map given to the constructor, so that map is changed in place
		// and must be non-null and mutable.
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
	
	public static AskQuestionService buildService(String macc_no, String answer, IAuthFailureListener authFailureListener, OnAskQuestionListener theListener) {
		Map<String,String> map=new HashMap<String, String>();
		map.put("macc_no", macc_no);
		map.put("answer", answer);
		AskQuestionService serivce=new AskQuestionService(map, authFailureListener, theListener);
		return serivce;
	}

}
