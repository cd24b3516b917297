package com.belvira.esynchrony.service.matchprofile;

import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.IPerHandlerDataListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one match's profile. Unlike the match services, its constructor takes the profile
 * listener before the auth listener.
 */
public class GetMatchProfileService extends HandleAuthFailureService {
    public static String actionName = "GetMatchProfileService";

    GetMatchProfileListener getMatchProfileListener;
    String m_accno;

    public GetMatchProfileService(String accno, GetMatchProfileListener getMatchProfileListener, IAuthFailureListener listener) {
        super(listener,getMatchProfileListener);
        this.getMatchProfileListener = getMatchProfileListener;
        m_accno = accno;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonResult) throws JSONException {
        JSONObject statusObject = jsonResult.getJSONObject("response_status");
        int status = statusObject.getInt("code");
        // A non-200 code goes to onBusinessError.
        if(status == 200){
            // Parsing runs before the null check, so a malformed data node throws even when no
            // listener is set.
            GetMatchProfileResult result =  GetMatchProfileResult.convertToMatchProfileResult(jsonResult.getJSONObject("data"));
            if(getMatchProfileListener!=null)
                getMatchProfileListener.onSuccess(result);
        } else if (getMatchProfileListener != null) {
            getMatchProfileListener.onBusinessError(BusinessFailureResult.convertByJson(statusObject, status));
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        Map<String,String> map = new HashMap<String, String>();
        map.put("method", "getProfile");
        map.put("macc_no",m_accno);
        return map;
    }


    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    protected String getURL() {
        // This is the only service here that posts to the accout/ prefix instead of match/.
        return UriBuilder.getPrefixUrl("accout/");
    }

    public interface GetMatchProfileListener extends IPerHandlerDataListener{
        void onBusinessError(BusinessFailureResult result);

        void onSuccess(GetMatchProfileResult result);
    }
}
