/*
 * Stand-in for the Facebook SDK's GraphRequest: answers the "me", album and photo requests from the
 * stand-in account's data (see StandInAccount) for the token it signed in, on the main thread, as
 * the Graph does. "fields" picks the fields of each answer, "id" always among them.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        // httpMethod is ignored and every request is answered as a read, while the SDK sends the
        // request with that method.
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        // Returns nothing and answers from local data on the main thread, unlike the SDK, which
        // returns a GraphRequestAsyncTask and fetches in the background.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = answer();
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private GraphResponse answer() {
        JSONObject account = StandInAccount.get();
        if (accessToken == null || !account.optString("token").equals(accessToken.getToken())) {
            return new GraphResponse(null, new FacebookRequestError("An active access token must be used"));
        }
        String fields = parameters == null ? null : parameters.getString("fields");
        String[] path = graphPath.replaceFirst("^/+", "").split("/");
        boolean ofAccount = "me".equals(path[0]) || account.optString("id").equals(path[0]);
        try {
            if (path.length == 1 && ofAccount) {
                return new GraphResponse(select(account.getJSONObject("profile"), fields, "id,name"), null);
            }
            if (path.length == 2 && ofAccount && "albums".equals(path[1])) {
                return new GraphResponse(list(account.getJSONArray("albums"), fields, "id,name,created_time"), null);
            }
            if (path.length == 2 && "photos".equals(path[1])) {
                JSONArray albums = account.getJSONArray("albums");
                for (int i = 0; i < albums.length(); i++) {
                    if (albums.getJSONObject(i).getString("id").equals(path[0])) {
                        return new GraphResponse(list(albums.getJSONObject(i).getJSONArray("photos"), fields,
                                "id,created_time"), null);
                    }
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
        return new GraphResponse(null, new FacebookRequestError("Unknown path: " + graphPath));
    }

    private static JSONObject list(JSONArray items, String fields, String defaultFields) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            data.put(select(items.getJSONObject(i), fields, defaultFields));
        }
        return new JSONObject().put("data", data);
    }

    private static JSONObject select(JSONObject item, String fields, String defaultFields) throws JSONException {
        JSONObject result = new JSONObject();
        String names = fields == null || fields.isEmpty() ? defaultFields : "id," + fields;
        for (String name : names.split(",")) {
            name = name.trim();
            if (item.has(name)) {
                result.put(name, item.get(name));
            }
        }
        return result;
    }
}
