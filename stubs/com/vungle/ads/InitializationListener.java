// Stand-in for the Vungle (Liftoff Monetize) Android SDK, which no public registry serves. Plain placeholder, no network.
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();
}
