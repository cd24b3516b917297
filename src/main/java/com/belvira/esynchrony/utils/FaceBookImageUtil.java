/*
 * Loads a user's Facebook albums and each album's photo size variants through the Graph API,
 * keeping results in the shared PreferencesCenter fbAlbumList. retriveAlbum starts a run: it
 * clears the list and requests the albums, and its callback fills the list and then issues one
 * photos request per album. Each photos callback stores image sizes into its album and calls
 * checkIfAllPhotosLoaded, which counts callbacks and posts a true EventBusPendFaceBookImage once
 * the count reaches the album count. Failures post false, and a generation number makes callbacks
 * from an older run do nothing.
 */
package com.belvira.esynchrony.utils;

import android.os.Bundle;

import com.belvira.esynchrony.PreferencesCenter;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceBookImageUtil {
    private volatile static FaceBookImageUtil instance = null;
    /**
     * Number of album photo callbacks finished in the current run, successful or not; reset to 0
     * when a run starts and after the success event.
     */
    private static int loadedTimes = 0;
    /**
     * Incremented once per retriveAlbum call; each callback captures the value at request time and
     * returns early if a later run has since started.
     */
    private static int loadGeneration = 0;
    private static final int albumTimeOut = 30 * 1000;
    private static final int singleImageTimeOut = 30 * 1000;

    /**
     * True only when the album list holds at least one album and the counter equals its size; a
     * null or empty list gives false.
     */
    public static boolean validateImageLoad() {
        if (PreferencesCenter.getInstance().fbAlbumList == null) {
            return false;
        }
        if (PreferencesCenter.getInstance().fbAlbumList.size() == 0) {
            return false;
        }
        if (loadedTimes == PreferencesCenter.getInstance().fbAlbumList.size()) {
            return true;
        }

        return false;
    }

    public static void setLoadedTimes(int loadedTimes) {
        FaceBookImageUtil.loadedTimes = loadedTimes;
    }

    public static int getLoadedTimes() {
        return loadedTimes;
    }

    public static void retriveAlbum(final AccessToken token, final String eSynchronyID) {
        // Requires fbAlbumList to be non-null; clearing it together with the counter keeps albums
        // from an earlier run out of this run's count.
        PreferencesCenter.getInstance().fbAlbumList.clear();
        loadedTimes = 0;
        final int generation = ++loadGeneration;

        GraphRequest graphRequestAlbum = new GraphRequest(token,
            "/" + eSynchronyID + "/albums",
            null,
            HttpMethod.GET,
            new GraphRequest.Callback() {
                public void onCompleted(GraphResponse response) {
                    // A response for a superseded run must not touch the list that the newer run
                    // is filling.
                    if (generation != loadGeneration) {
                        return;
                    }
                    try {
                        if (response.getError() == null) {
                            JSONObject result = response.getJSONObject();
                            if (result.has("data")) {
                                JSONArray array = result.optJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    FaceBookAlbumModel model = new FaceBookAlbumModel();
                                    // getString throws JSONException when a field is missing; the
                                    // catch posts false, but albums parsed before the bad entry
                                    // stay in the list and still get their photos requested below.
                                    model.setCreated_time(array.getJSONObject(i).getString("created_time"));
                                    model.setAlbum_name(array.getJSONObject(i).getString("name"));
                                    model.setAlbum_id(array.getJSONObject(i).getString("id"));

                                    PreferencesCenter.getInstance().fbAlbumList.add(model);
                                }
                            }
                        } else {
                            EventBus.getDefault().post(new EventBusPendFaceBookImage(false));
                        }
                    } catch (JSONException e) {
                        EventBus.getDefault().post(new EventBusPendFaceBookImage(false));
                        e.printStackTrace();
                    }

                    // With no albums, whether from an error, a response without data or an empty
                    // array, no photo requests start and a false event is posted.
                    if (PreferencesCenter.getInstance().fbAlbumList != null && PreferencesCenter.getInstance().fbAlbumList.size() > 0) {
                        getFaceBookImagesForAllAlbum(PreferencesCenter.getInstance().fbAlbumList, token);
                    } else {
                        EventBus.getDefault().post(new EventBusPendFaceBookImage(false));
                    }
                }
            }
        );
        GraphRequestBatch batchAlbum = new GraphRequestBatch(graphRequestAlbum);
        batchAlbum.setTimeout(albumTimeOut);
        batchAlbum.executeAsync();
    }

    private static void getFaceBookImagesForAllAlbum(List<FaceBookAlbumModel> list, AccessToken token) {
        for (FaceBookAlbumModel albumModel : list) {
            getFacebookImages(albumModel, token);
        }
    }

    public static void getFacebookImages(final FaceBookAlbumModel model, AccessToken token) {
        Bundle params = new Bundle();
        params.putString("fields", "images");
        // Captures the current generation without incrementing it, so these requests belong to the
        // run that retriveAlbum started.
        final int generation = loadGeneration;
        GraphRequest graphRequest = new GraphRequest(
            token,
            "/" + model.getAlbum_id() + "/photos",
            params,
            HttpMethod.GET,
            new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    if (generation != loadGeneration) {
                        return;
                    }
                    try {
                        if (response.getError() == null) {
                            JSONObject result = response.getJSONObject();
                            if (result.has("data")) {
                                JSONArray array = result.optJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    FaceBookImageModel model1 = new FaceBookImageModel();

                                    JSONObject object = array.getJSONObject(i);
                                    JSONArray array_image = object.getJSONArray("images");

                                    model1.setImageId(object.getInt("id"));
                                    if (array_image.length() > 0) {
                                        for (int j = 0; j < array_image.length(); j++) {
                                            FaceBookImageSizeModel sizeModel = new FaceBookImageSizeModel(array_image.getJSONObject(j).getString("source"), array_image.getJSONObject(j).getInt("height"), array_image.getJSONObject(j).getInt("width"));
                                            model1.getImagesInDifferentSize().add(sizeModel);
                                        }
                                    }
                                    // When called from getFaceBookImagesForAllAlbum, the album is
                                    // the same object held in fbAlbumList, so the list sees these
                                    // photos at once.
                                    model.getPhotos().add(model1);
                                }
                            }
                        } else {
                            EventBus.getDefault().post(new EventBusPendFaceBookImage(false));
                        }
                    } catch (Exception e) {
                        EventBus.getDefault().post(new EventBusPendFaceBookImage(false));
                        e.printStackTrace();
                    }

                    // Runs after success and failure alike, so each album counts once and the
                    // success event still fires when some album requests failed.
                    checkIfAllPhotosLoaded(model);
                }
            }
        );
        GraphRequestBatch batchPhoto = new GraphRequestBatch(graphRequest);
        batchPhoto.setTimeout(singleImageTimeOut);
        batchPhoto.executeAsync();
    }

    /**
     * Writes the album back over every list entry with the same id, then counts the callback; with
     * three albums, the third callback makes the counter 3, posts true and resets it to 0.
     */
    private static void checkIfAllPhotosLoaded(FaceBookAlbumModel model) {
        for (int i = 0; i < PreferencesCenter.getInstance().fbAlbumList.size(); i++) {
            if (PreferencesCenter.getInstance().fbAlbumList.get(i).getAlbum_id().equals(model.getAlbum_id())) {
                PreferencesCenter.getInstance().fbAlbumList.set(i, model);
            }
        }

        loadedTimes++;
        if (loadedTimes == PreferencesCenter.getInstance().fbAlbumList.size()) {
             EventBus.getDefault().post(new EventBusPendFaceBookImage(true));
             loadedTimes = 0;
        }
    }
}
