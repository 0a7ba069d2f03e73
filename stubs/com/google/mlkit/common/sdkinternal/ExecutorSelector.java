// Stand-in for Google ML Kit common (com.google.mlkit:common, not on Maven Central): only what component/registry calls.
package com.google.mlkit.common.sdkinternal;

import com.google.firebase.inject.Provider;

public class ExecutorSelector {
    private final Provider<MlKitThreadPool> threadPool;

    public ExecutorSelector(Provider<MlKitThreadPool> threadPool) {
        this.threadPool = threadPool;
    }
}
