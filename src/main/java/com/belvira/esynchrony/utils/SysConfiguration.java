package com.belvira.esynchrony.utils;

/**
 * Class SysConfiguration
 *
 */
public class SysConfiguration {
    /** Environment type. */
    public static final String ENVIRONMENT_DEBUG = "debug";
    /**
     * getEnvironmentType returns this fixed value, so ENVIRONMENT_DEBUG is never returned by the
     * shown code.
     */
    public static final String ENVIRONMENT_RELEASE = "release";

    /** the name of SQLITE. */
    public static final String SQLITE_FILENAME =
            "prireza_v29" + ".sqlite";/* 本地数据库通过这里修改DB的版本号 */

    /** the path of the file you want to access. */
    public static final String FILE_PATH = "https://files.example/";

    /**
     * Compile-time constant, so changing it requires rebuilding every class that reads it.
     */
    public static final boolean USE_SYSTEM_LANGUAGE = true;

    // obtain
    public static String getEnvironmentType() {
        return ENVIRONMENT_RELEASE;
    }
}
