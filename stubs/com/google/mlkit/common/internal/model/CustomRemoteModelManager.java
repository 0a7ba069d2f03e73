// Stand-in for Google ML Kit common (com.google.mlkit:common, not on Maven Central): only what component/registry calls.
package com.google.mlkit.common.internal.model;

import com.google.mlkit.common.sdkinternal.MlKitContext;

public class CustomRemoteModelManager {
    private final MlKitContext context;

    public CustomRemoteModelManager(MlKitContext context) {
        this.context = context;
    }
}
