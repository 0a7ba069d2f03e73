// Stand-in for Google ML Kit common (com.google.mlkit:common, not on Maven Central): only what component/registry calls.
package com.google.mlkit.common.sdkinternal;

public class Cleaner {
    public static Cleaner create() {
        return new Cleaner();
    }
}
