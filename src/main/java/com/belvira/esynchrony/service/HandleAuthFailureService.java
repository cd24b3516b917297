/*
 * Base for services that need a logged-in session: it appends the stored account, language, device
 * and token parameters to every request map and screens each parsed response for status 101 before
 * passing it on. Subclasses supply buildBusinessMap and parseBusinessData. On each response the
 * per-handler listener runs first, then either onAuthFailure or the subclass parser.
 */
package com.belvira.esynchrony.service;

import com.belvira.esynchrony.PreferencesCenter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HandleAuthFailureService extends HandleHttpFailureService {
    /**
     * Kept in its own field although the superclass stores the same object as its HTTP-failure
     * listener, because only this type has onAuthFailure.
     */
    IAuthFailureListener iAuthFailureListener;

    public HandleAuthFailureService(IAuthFailureListener iAuthFailureListener, IPerHandlerDataListener perHandlerDataListener) {
        super(iAuthFailureListener, perHandlerDataListener);
        this.iAuthFailureListener = iAuthFailureListener;
    }

    @Override
    protected void parseData(JSONObject result) throws JSONException {

        // Runs before the status is read, so the per-handler listener is notified even when
        // response_status is missing and the next line throws.
        doPerHandlerData();

        JSONObject response_statusobj = result.getJSONObject("response_status");
        int respStatusCode = response_statusobj.getInt("code");
        // Status 101 is treated as an authentication failure and is never handed to
        // parseBusinessData. Every other code, 200 included, goes to the subclass.
        if (respStatusCode == 101) {
            String respStatusMsg = response_statusobj.getString("msg");

            AuthFailureInfo failureInfo = new AuthFailureInfo(respStatusMsg, 101);

            if (iAuthFailureListener != null) {
                iAuthFailureListener.onAuthFailure(failureInfo, getActionName());
            }
        }
        else
        {
            parseBusinessData(result);
        }
    }

    @Override
    protected Map<String, String> buildMap() {
        // The common keys are put after the subclass entries, so they overwrite any business key
        // with the same name. If the subclass returns a map owned by its caller, these keys are
        // written into that map too.
        Map<String, String> params = buildBusinessMap();

        //add public parameters:
        params.put("acc_no", PreferencesCenter.getInstance().getAccNO());

        params.put("lang_name", PreferencesCenter.getInstance().getLanguage());
        params.put("device_type", "1");
        params.put("token_key", PreferencesCenter.getInstance().getTokenKey());
        return params;
    }

    protected abstract Map<String, String> buildBusinessMap();

    protected abstract void parseBusinessData(JSONObject result) throws JSONException;

    public interface IAuthFailureListener extends HandleHttpFailureService.IHttpFailureListener {
        void onAuthFailure(AuthFailureInfo failureInfo, String actionName);
    }
}
