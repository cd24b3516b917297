/*
 * Static device helpers that keep no state in memory. getUUID prefers the system's ANDROID_ID and
 * otherwise falls back to a value kept in a private preferences file, so repeated calls agree.
 * updateCurrentLocale maps the app's language setting to a Locale. It then sets the JVM default
 * and pushes the Locale into the resources of the given context and, when they are different
 * objects, into those of the application.
 */
package com.prireza.commonlib.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Device-level helpers: the device id sent at login and the app's display language.
 */
public class DeviceManager {
    private static final String PREFS_NAME = "DeviceManager";
    private static final String KEY_UUID = "UUID";

    /**
     * The system's ANDROID_ID; where the system gives none, a random UUID made once and kept in
     * preferences. Never null, and the same on every call.
     */
    public static String getUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Both null and "" fall through to the stored value.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // commit() writes synchronously, so the value is on disk before this returns and later
            // calls read the same UUID.
            prefs.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }

    /**
     * Applies the language at once to the given context's resources and the application's, so
     * strings read afterwards come in that language. "hk" is Traditional Chinese (Hong Kong); any
     * other value is taken as a language code, e.g. "en", "id", "th".
     */
    public static void updateCurrentLocale(Context context, String isoLocale) {
        // isoLocale must not be null. "hk".equalsIgnoreCase(null) is false, and new Locale(null)
        // then throws. "HK" matches as well, while "en" gives a language-only Locale with no
        // country.
        Locale locale = "hk".equalsIgnoreCase(isoLocale) ? new Locale("zh", "HK") : new Locale(isoLocale);
        // Changes the process-wide default, so formatting that uses Locale.getDefault() follows
        // the app language too.
        Locale.setDefault(locale);
        applyLocale(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        // When context is the application itself, both refer to the same Resources object, and the
        // second update is skipped.
        if (appContext != null && appContext.getResources() != context.getResources()) {
            applyLocale(appContext.getResources(), locale);
        }
    }

    private static void applyLocale(Resources resources, Locale locale) {
        // Works on a copy so the live configuration only changes through updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
