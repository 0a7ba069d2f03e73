/*
 * Adapts IdManager to the IdProvider contract and relays its callbacks to an IdResultListener.
 * init stores the listener and creates an IdManager, with this object as its IdCallback, only when
 * the service is available. startRequest then asks the manager for IDs. Both result paths report
 * to the listener, and getOaid and getVaid return an empty string rather than null when IDs are
 * unsupported.
 */
package oaid;

import android.content.Context;
import android.text.TextUtils;

import deviceid.IdProvider;
import deviceid.IdResultListener;
import deviceid.IdUtil;

public class OaidProvider implements IdProvider, IdCallback {
    public IdManager idManager;
    public IdResultListener callback;
    public Context context;

    @Override
    public String getOaid() {
        String oaid = "";
        if (isSupported()) {
            String value = idManager.getOaid();
            if (value != null) {
                oaid = value;
            }
        }
        return oaid;
    }

    @Override
    public String getVaid() {
        String vaid = "";
        if (isSupported()) {
            String value = idManager.getVaid();
            if (value != null) {
                vaid = value;
            }
        }
        return vaid;
    }

    /**
     * Without init, or with the service unavailable, this goes straight to onFailed, which reports
     * only if a listener was set.
     */
    @Override
    public void startRequest() {
        if (idManager != null) {
            idManager.requestIds(IdUtil.getGlobalId(context));
        } else {
            this.onFailed();
        }
    }

    @Override
    public boolean isLimited() {
        // Always false; the limit state is not queried from the manager.
        return false;
    }

    @Override
    public boolean isSupported() {
        return idManager != null && idManager.isSupported();
    }

    @Override
    public void release() {
        if (idManager != null) {
            idManager.shutdown();
        }
    }

    @Override
    public void onResult(boolean supported) {
        // The flag passed in is ignored; support and both IDs are read fresh from the manager.
        if (callback != null) {
            callback.onResult(isSupported(), getVaid(), getOaid());
        }
    }

    @Override
    public void onFailed() {
        if (callback != null) {
            callback.onResult(false, "", "");
        }
    }

    @Override
    public void init(Context context, IdResultListener resultListener) {
        // The callback is set in any case, so a request without the service reports onFailed to
        // it; the manager and context are set only when the service exists.
        callback = resultListener;
        if (IdManager.isServiceAvailable(context)) {
            String globalId = IdUtil.getGlobalId(context);
            if (!TextUtils.isEmpty(globalId)) {
                IdManager.setGlobalId(context, globalId);
            }
            idManager = new IdManager(context, this);
            this.context = context;
        }
    }
}
