package com.belvira.esynchrony.utils;

import java.io.File;

public class ImageCroppingConstants {
    public static final String SCALE = "scale";
    public static final String IMAGE_PATH = "image-path";
    public static final String ASPECT_X = "aspectX";
    public static final String ASPECT_Y = "aspectY";

    //ESYNC文件夹
    private static final String FOLDER_ROOT_NAME = "prireza";
    /**
     * Every path here is derived from FileManager.EXTERNAL_PATH, so the temp file moves with it,
     * ending in prireza/images/prireza.jpg.
     */
    private static final String FOLDER_ROOT_PATH = FileManager.EXTERNAL_PATH + File.separator + FOLDER_ROOT_NAME;
    private static final String FOLDER_IMAGE_NAME = "images";
    private static final String FOLDER_IMAGE_PATH = FOLDER_ROOT_PATH + File.separator + FOLDER_IMAGE_NAME;
    public static final String FILE_TEMP_NAME = "prireza.jpg";
    public static final String FILE_TEMP_PATH = FOLDER_IMAGE_PATH + File.separator + FILE_TEMP_NAME;
}
