/*
 * Enumerates event codes for chat status, photo sources, list refreshes and verification photo
 * success.
 */
package com.belvira.esynchrony.utils;

public enum MessageEvent {
    updateChatStatus,
    chooseFromGallery,
    chooseFromFacebook,
    takePicture,
    refreshHistory,
    refreshSuggested,
    addVerificationPhotoSuccess,
}
