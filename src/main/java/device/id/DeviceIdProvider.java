/*
 * Supplies device IDs through a DeviceIdConnection. init stores the result listener and creates
 * the connection, registering this object as its listener. startRequest asks the connection for
 * IDs, and when the connection calls onIdsReady the VAID and OAID are read back and passed to the
 * listener. Each getter returns an empty string unless the connection exists and reports itself
 * ready.
 */
package device.id;

import android.content.Context;

import deviceid.IdProvider;
import deviceid.IdResultListener;

public class DeviceIdProvider implements IdProvider, DeviceIdConnection.Listener {

    public DeviceIdConnection service;
    public IdResultListener callback;

    @Override
    public String getOaid() {
        if (!isSupported()) {
            return "";
        }
        String oaid = service.getOaid();
        return oaid != null ? oaid : "";
    }

    @Override
    public String getVaid() {
        if (!isSupported()) {
            return "";
        }
        String vaid = service.getVaid();
        return vaid != null ? vaid : "";
    }

    @Override
    public void release() {
        // No-op.
    }

    @Override
    public boolean isLimited() {
        // Always reports that ID access is not limited.
        return false;
    }

    @Override
    public boolean isSupported() {
        return service != null && service.isServiceReady();
    }

    @Override
    public void startRequest() {
        if (service != null) {
            service.requestIds();
        }
    }

    @Override
    public void init(Context context, IdResultListener callback) {
        this.callback = callback;
        // The service stays null until init runs, so earlier calls to the getters or startRequest
        // do nothing and return empty values.
        this.service = new DeviceIdConnection(context, this);
    }

    @Override
    public void onIdsReady(DeviceIdConnection connection) {
        try {
            if (callback != null) {
                // Arguments go as support flag, then VAID, then OAID.
                callback.onResult(isSupported(), getVaid(), getOaid());
            }
        } catch (Exception e) {
            // If anything throws while reading the IDs, the listener still gets exactly one
            // result, marked unsupported, with null IDs rather than empty strings.
            if (callback != null) {
                callback.onResult(false, null, null);
            }
        }
    }
}
