/*
 * Stand-in for the Facebook SDK's AccessToken: the token that the stand-in sign-in hands out for
 * its one account (see StandInAccount), with the permissions that were declined; the current one
 * is kept in memory until LoginManager.logOut.
 */
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final Set<String> declinedPermissions;

    public AccessToken(String token, String userId, Collection<String> declinedPermissions) {
        this.token = token;
        this.userId = userId;
        this.declinedPermissions = Collections.unmodifiableSet(new HashSet<String>(declinedPermissions));
    }

    /** The token of the last stand-in sign-in, or null before one or after LoginManager.logOut. */
    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Kept only in memory here; the SDK also caches the token and broadcasts the change.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getDeclinedPermissions() {
        return declinedPermissions;
    }
}
