/*
 * Tracks two flags, loading and showing, that switch themselves off when read after a timeout. The
 * timeout is counted from the last time each flag was set to true. The getters expire lazily and
 * write false back, and the setters only stamp the start time on true. Loading times out after two
 * minutes unless the second constructor passes another value, and showing after three.
 */
package app.loading

import app.util2.LogUtil

class LoadingState {
    private var tag: String

    private var isLoading: Boolean = false
    private var isShowing: Boolean = false
    private var loadStartTime = 0L
    private var showStartTime = 0L
    private var loadTimeout = 2 * 60 * 1000L
    private var showTimeout = 3 * 60 * 1000L

    constructor(currTag: String) {
        this.tag = currTag
    }

    constructor(
        loadTimeout: Long = 2 * 60 * 1000L, currTag: String
    ) {
        this.tag = currTag
        this.loadTimeout = loadTimeout
    }

    var loading: Boolean
        get() {
        // With the default of 120000 ms, setting true at T and reading at T+130000 gives false.
        // Before any set to true the start time is 0, so the difference is huge and the getter
        // writes false.
        if (Math.abs(System.currentTimeMillis() - loadStartTime) > loadTimeout) {
            LogUtil.logIfEnabled(tag, "getIsLoading timeout reset isLoading")
            this.isLoading = false
        }
        return isLoading
    }
        set(isLoading) {
        this.isLoading = isLoading
        if (isLoading) {
            // Only true restarts the timeout window, so setting false leaves loadStartTime as
            // it was.
            loadStartTime = System.currentTimeMillis()
        }
    }

    var showing: Boolean
        get() {
        if (Math.abs(System.currentTimeMillis() - showStartTime) > showTimeout) {
            LogUtil.logIfEnabled(tag, "getIsLoading timeout reset isLoading")
            isShowing = false
        }
        return isShowing
    }
        set(isShowing) {
        this.isShowing = isShowing
        if (isShowing) {
            showStartTime = System.currentTimeMillis()
        }
    }

    fun getTag(): String {
        return tag
    }

    /**
     * Clears both flags but leaves both start times as they were.
     */
    fun resetLoading() {
        LogUtil.logInfo(tag, "resetLoadShow")
        isLoading = false
        isShowing = false
    }
}
