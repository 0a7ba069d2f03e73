/*
 * Binds a device id service and reads its ids through the IDeviceIdService proxy. requestIds
 * starts the bind, onServiceConnected stores the proxy and tells the listener, and only then do
 * the getters return values. Before a connection and after a disconnect, the getters return null
 * or false.
 */
package device.id;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the Lenovo/ZUI device id service and reads the ids through IDeviceIdService.
 */
public class DeviceIdConnection implements ServiceConnection {

    public interface Listener {
        void onIdsReady(DeviceIdConnection connection);
    }

    private final Context context;
    private final Listener listener;
    private IDeviceIdService service;

    public DeviceIdConnection(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Binds the service; the listener is told once it is connected. */
    public void requestIds() {
        Intent intent = new Intent();
        // The target is named by explicit package and class, so nothing else can answer this
        // intent.
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        try {
            // A bind that throws is only printed, and the listener is then never called.
            context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getOaid() {
        return service != null ? service.getId() : null;
    }

    public String getVaid() {
        // The VAID is asked for under this app's package name.
        return service != null ? service.getProperty(context.getPackageName()) : null;
    }

    public boolean isServiceReady() {
        return service != null && service.isSupported();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // From here until a disconnect, the getters read from this proxy.
        service = IDeviceIdService.Stub.asInterface(binder);
        if (listener != null) {
            listener.onIdsReady(this);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the proxy makes the getters fall back to null and false.
        service = null;
    }
}
