/*
 * A value holder filled only through its constructor. Only the source URL can be read back.
 */
package com.belvira.esynchrony.utils;

/**
 * One size of a Facebook photo: its URL and its height and width in pixels.
 */
public class FaceBookImageSizeModel {
    private String source = "";
    private int height = 0;
    private int width = 0;

    public FaceBookImageSizeModel(String source, int height, int width) {
        this.source = source;
        this.height = height;
        this.width = width;
    }

    public String getSource() {
        return source;
    }
}
