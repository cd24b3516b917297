/*
 * Stand-in for the Facebook SDK (a sign-in service that cannot be reached here): the one account
 * that the stand-in signs in. Its id, token, profile and photo albums are read from
 * standin_account.json beside this class; photo sources name image files beside it too, which its
 * photo host serves over HTTP.
 */
package com.facebook;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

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
                JSONObject account = new JSONObject(new String(read(in), "UTF-8"));
                resolvePhotoSources(account);
                data = account;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("standin_account.json cannot be read", e);
            }
        }
        return data;
    }

    // A photo's source names a file beside the data file; the answers hand out its URL on the
    // stand-in's photo host, a small HTTP server on a free loopback port (Facebook serves its
    // photos over HTTP, which is all that the app's image loader fetches).
    private static void resolvePhotoSources(JSONObject account) throws JSONException, IOException {
        String host = startPhotoHost();
        JSONArray albums = account.getJSONArray("albums");
        for (int i = 0; i < albums.length(); i++) {
            JSONArray photos = albums.getJSONObject(i).getJSONArray("photos");
            for (int j = 0; j < photos.length(); j++) {
                JSONArray images = photos.getJSONObject(j).getJSONArray("images");
                for (int k = 0; k < images.length(); k++) {
                    JSONObject image = images.getJSONObject(k);
                    if (StandInAccount.class.getResource(image.getString("source")) != null) {
                        image.put("source", host + image.getString("source"));
                    }
                }
            }
        }
    }

    private static String startPhotoHost() throws IOException {
        HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try (InputStream in = StandInAccount.class.getResourceAsStream(ex.getRequestURI().getPath().substring(1))) {
                    byte[] body = in == null ? new byte[0] : read(in);
                    ex.sendResponseHeaders(in == null ? 404 : 200, body.length == 0 ? -1 : body.length);
                    ex.getResponseBody().write(body);
                }
                ex.close();
            }
        });
        host.start();
        return "http://" + host.getAddress().getAddress().getHostAddress() + ":" + host.getAddress().getPort() + "/";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
