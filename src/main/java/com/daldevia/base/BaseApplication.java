/*
 * Application base that installs MultiDex while attaching its context, then in onCreate subscribes
 * to the SDK's country data and initializes the SDK with the config from getInitializer, which
 * subclasses may override.
 */
package com.daldevia.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.daldevia.base.unity.MessengerHandler;

import country.CountryProvider;

import normal.sdk.AdConfig2;
import normal.sdk.SdkCore;

public class BaseApplication extends Application implements CountryProvider.CountryListener {

    public static final String TAG = "BaseApplication";

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Keep
    public static MessengerHandler sMessengerHandler = new MessengerHandler(Looper.getMainLooper());


    @Override
    public void onCountryChanged(boolean isAgree) {

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here rather than in onCreate so classes in secondary dex files can load before
        // later startup code needs them.
        MultiDex.install(this);
    }

    /** Subclasses may supply a config for the SDK; none by default. */
    @Nullable
    public AdConfig2 getInitializer() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // observeForever has no lifecycle owner, so this subscription lasts for the process
        // lifetime; it is registered before SdkCore.init runs.
        SdkCore.INSTANCE.getCountryLiveData().observeForever(this::onCountryChanged);

        SdkCore.init(this, getInitializer());
    }
}
