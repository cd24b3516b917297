/*
 * Groups the sizes of one photo under its id. The list starts empty and is filled by whoever
 * builds the model.
 */
package com.belvira.esynchrony.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One Facebook photo: its id and the same picture in each size the graph offers.
 */
public class FaceBookImageModel {
    private int imageId = 0;
    private List<FaceBookImageSizeModel> imagesInDifferentSize = new ArrayList<FaceBookImageSizeModel>();

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    /**
     * Returns the live list rather than a copy, so callers add sizes by adding to it. There is no
     * setter for the list.
     */
    public List<FaceBookImageSizeModel> getImagesInDifferentSize() {
        return imagesInDifferentSize;
    }
}
