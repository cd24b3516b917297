/*
 * Adds a business-error callback to the per-handler hook; the listener interfaces of the date list
 * services extend it.
 */
package com.belvira.esynchrony.service;

public interface OnBusinessFailureListener extends IPerHandlerDataListener {
    void onBusinessError(BusinessFailureResult businessFailureResult);
}
