/*
 * Stand-in for the Facebook SDK's GraphRequestBatch: runs its stand-in Graph requests.
 */
package com.facebook;

public class GraphRequestBatch {
    private final GraphRequest[] requests;

    public GraphRequestBatch(GraphRequest... requests) {
        this.requests = requests;
    }

    public void setTimeout(int timeoutInMilliseconds) {
        // The answers come from the stand-in account's data at once, so no request runs out of time.
    }

    public void executeAsync() {
        for (GraphRequest request : requests) {
            // Each request runs alone; the SDK sends one batched call.
            request.executeAsync();
        }
    }
}
