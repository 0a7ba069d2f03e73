// Stand-in for Google ML Kit common (com.google.mlkit:common, not on Maven Central): only what component/registry calls.
package com.google.mlkit.common.model;

import com.google.firebase.inject.Provider;

import java.util.Set;

public class RemoteModelManager {
    private final Set<RemoteModelManagerRegistration> registrations;

    public RemoteModelManager(Set<RemoteModelManagerRegistration> registrations) {
        this.registrations = registrations;
    }

    public static class RemoteModelManagerRegistration {
        private final Class<?> modelClass;
        private final Provider<?> managerProvider;

        public RemoteModelManagerRegistration(Class<?> modelClass, Provider<?> managerProvider) {
            this.modelClass = modelClass;
            this.managerProvider = managerProvider;
        }
    }
}
