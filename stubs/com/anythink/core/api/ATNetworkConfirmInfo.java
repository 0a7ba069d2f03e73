// Stand-in for the TopOn (AnyThink) Android SDK, which no public registry serves. Plain placeholder, no network.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
