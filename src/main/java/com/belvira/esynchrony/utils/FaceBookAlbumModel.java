/*
 * Holds one Facebook album: its creation time, name and id, plus the photos loaded for it and a
 * loaded flag. FaceBookImageUtil fills the three strings from the albums response and appends
 * FaceBookImageModel entries to the photo list. It is Parcelable, but only the three strings go
 * into a parcel, so a copy rebuilt by CREATOR has an empty photo list and a false loaded flag.
 */
package com.belvira.esynchrony.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FaceBookAlbumModel implements Parcelable {
    private String created_time = "";
    private String album_name = "";
    private String album_id = "";
    private boolean isPhotoLoaded = false;
    private List<FaceBookImageModel> photos = new ArrayList<FaceBookImageModel>();

    public boolean isPhotoLoaded() {
        return isPhotoLoaded;
    }

    public void setIsPhotoLoaded(boolean isPhotoLoaded) {
        this.isPhotoLoaded = isPhotoLoaded;
    }

    /**
     * Returns the live list rather than a copy, and FaceBookImageUtil adds photos to it directly.
     */
    public List<FaceBookImageModel> getPhotos() {
        return photos;
    }

    public void setPhotos(List<FaceBookImageModel> photos) {
        this.photos = photos;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(created_time);
        dest.writeString(album_name);
        dest.writeString(album_id);
    }

    public static final Parcelable.Creator<FaceBookAlbumModel> CREATOR = new Parcelable.Creator<FaceBookAlbumModel>() {
        // Reads the strings in the same order writeToParcel writes them; changing one order
        // without the other swaps the fields.
        public FaceBookAlbumModel createFromParcel(Parcel in) {
            FaceBookAlbumModel model = new FaceBookAlbumModel();
            model.created_time = in.readString();
            model.album_name = in.readString();
            model.album_id = in.readString();
            return model;
        }
        public FaceBookAlbumModel[] newArray(int size) { return new FaceBookAlbumModel[size]; }
    };
}
