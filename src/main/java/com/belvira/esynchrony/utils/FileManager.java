/*
 * Holds one constant, resolved when the class first loads, so the path stays fixed from then on.
 */
package com.belvira.esynchrony.utils;

import android.os.Environment;

/**
 * Root of the files the app keeps on external storage; callers use it only while that storage is
 * mounted.
 */
public class FileManager {
    public static final String EXTERNAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
}
