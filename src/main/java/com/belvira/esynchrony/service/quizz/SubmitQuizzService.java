/*
 * Submits quiz data to the account endpoint with method updateQuiz. It reports either a business
 * error or the next step to a SubmitQuizzListener. The caller supplies the parameter map.
 * parseBusinessData checks the response status first and only looks at "data" when the code is
 * 200.
 */
package com.belvira.esynchrony.service.quizz;

import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitQuizzService extends HandleAuthFailureService {

	public static String ActionName = "SubmitQuizzService";

	public interface SubmitQuizzListener extends
			OnBusinessFailureListener {
		/**
		 * 
		 * @param step 步骤
		 * @param nextStep 步骤名字
		 */
		public void onSuccess(int step, String nextStep);
	}
	Map<String, String> m_datas = null;
	
	SubmitQuizzListener submitQuizzListener;
	
	public SubmitQuizzService(Map<String, String> m_datas, IAuthFailureListener authFailureListener, SubmitQuizzListener theListener) {
		super(authFailureListener, theListener);
		submitQuizzListener = theListener;
		this.m_datas = m_datas;
	}
	

	@Override
	protected void parseBusinessData(JSONObject jRoot) throws JSONException {
		JSONObject resposeStatus = jRoot.getJSONObject("response_status");
		int code = resposeStatus.getInt("code");
		// Any non-200 code goes to onBusinessError together with the server's message; a missing
		// "msg" throws JSONException before the listener is reached.
		if (code != 200) {
			String msg = resposeStatus.getString("msg");
			BusinessFailureResult bfResult = new BusinessFailureResult(code,
					msg);
			if (submitQuizzListener != null) {
				submitQuizzListener.onBusinessError(bfResult);
			}
		} else {
			if (submitQuizzListener != null) {
				// The defaults -1 and "" are passed when "data" is absent or lacks either "step"
				// or "nextStep"; both keys must be present for either value to be read.
				int step = -1;
				String nextStep = "";
				if(jRoot.has("data")){
					JSONObject data = jRoot.getJSONObject("data");
					if(data.has("step") && data.has("nextStep")){
						step = data.getInt("step");
						nextStep = data.getString("nextStep");
					}
				}
				submitQuizzListener.onSuccess(step, nextStep);
			}
		}
	}

	@Override
	protected Map<String, String> buildBusinessMap() {
		// Changes the caller's map in place, so it must be non-null and mutable.
		m_datas.put("method", "updateQuiz");
		return m_datas;
	}

	@Override
	protected String getActionName() {
		return ActionName;
	}

	@Override
	protected String getURL() {
		return UriBuilder.getPrefixUrl("accout/");
	}
}
