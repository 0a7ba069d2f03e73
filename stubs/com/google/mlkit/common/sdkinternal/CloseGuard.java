// Stand-in for Google ML Kit common (com.google.mlkit:common, not on Maven Central): only what component/registry calls.
package com.google.mlkit.common.sdkinternal;

public class CloseGuard {
    public static class Factory {
        private final Cleaner cleaner;

        public Factory(Cleaner cleaner) {
            this.cleaner = cleaner;
        }
    }
}
