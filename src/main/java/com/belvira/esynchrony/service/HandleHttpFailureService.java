/*
 * Base request service that routes transport errors to an optional listener and tags every
 * callback with the subclass's action name. doPerHandlerData is the shared hook that this class's
 * error path and its subclasses' response path call first, so the per-handler listener hears about
 * every finished request. Requests go through the MYVolleyManager singleton.
 */
package com.belvira.esynchrony.service;

import com.prireza.commonlib.http.VolleyManager;
import com.prireza.commonlib.http.service.BaseService;
import com.prireza.commonlib.http.service.HttpFailureInfo;

public abstract class HandleHttpFailureService extends BaseService {

    public interface IHttpFailureListener {
        void onHttpFailure(HttpFailureInfo httpFailureInfo, String actionName);
    }

    IHttpFailureListener httpFailureListener;
    IPerHandlerDataListener perHandlerDataListener;

    public HandleHttpFailureService(IHttpFailureListener httpFailureListener, IPerHandlerDataListener iPerHandlerDataListener) {
        this.httpFailureListener = httpFailureListener;
        this.perHandlerDataListener = iPerHandlerDataListener;
    }

    protected void doPerHandlerData() {
        if (perHandlerDataListener != null) {
            perHandlerDataListener.onPerHandler(getActionName());
        }
    }

    @Override
    protected void handleHttpError(HttpFailureInfo failureInfo) {
        // Runs before the failure callback, matching the order used on the response path.
        doPerHandlerData();
        if (httpFailureListener != null)
            httpFailureListener.onHttpFailure(failureInfo, getActionName());
    }

    protected abstract String getActionName();

    @Override
    protected VolleyManager getVolleyManager() {
        // Throws NullPointerException if MYVolleyManager.build has not run yet.
        return MYVolleyManager.getInstance();
    }
}
