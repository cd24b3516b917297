/*
 * EventBus message from FaceBookImageUtil: true once every album's photo request finished, false
 * on a failure.
 */
package com.belvira.esynchrony.utils;

public class EventBusPendFaceBookImage {
    private boolean isLoadCompleted = false;

    public EventBusPendFaceBookImage(boolean isLoadCompleted) {
        this.isLoadCompleted = isLoadCompleted;
    }

    public boolean isLoadCompleted() {
        return isLoadCompleted;
    }
}
