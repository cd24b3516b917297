/*
 * Callback that runs before a response or error is dispatched, given the service's action name.
 */
package com.belvira.esynchrony.service;

public interface IPerHandlerDataListener {
    void onPerHandler(String action);
}
