/*
 * Receives the outcome of a route-list download: success or failure.
 */
package com.telderix.ares.router.manager;

public interface OnRouteTaskListener {
    void onSuccess();
    void onFailed();
}
