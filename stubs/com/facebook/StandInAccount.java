/*
 * Stand-in for the Facebook SDK (a sign-in service that cannot be reached here): the one account
 * that the stand-in signs in. Its id, token, profile and photo albums are read from
 * standin_account.json beside this class; photo sources name image files beside it too.
 */
package com.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class StandInAccount {
    private static JSONObject data;

    private StandInAccount() {
    }

    public static synchronized JSONObject get() {
        if (data == null) {
            try (InputStream in = StandInAccount.class.getResourceAsStream("standin_account.json")) {
                if (in == null) {
                    throw new IllegalStateException("standin_account.json is not on the class path");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                JSONObject account = new JSONObject(out.toString("UTF-8"));
                resolvePhotoSources(account);
                data = account;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("standin_account.json cannot be read", e);
            }
        }
        return data;
    }

    // A photo's source names a file beside the data file; the answers hand out its full URL.
    private static void resolvePhotoSources(JSONObject account) throws JSONException {
        JSONArray albums = account.getJSONArray("albums");
        for (int i = 0; i < albums.length(); i++) {
            JSONArray photos = albums.getJSONObject(i).getJSONArray("photos");
            for (int j = 0; j < photos.length(); j++) {
                JSONArray images = photos.getJSONObject(j).getJSONArray("images");
                for (int k = 0; k < images.length(); k++) {
                    JSONObject image = images.getJSONObject(k);
                    URL url = StandInAccount.class.getResource(image.getString("source"));
                    if (url != null) {
                        image.put("source", url.toString());
                    }
                }
            }
        }
    }
}
