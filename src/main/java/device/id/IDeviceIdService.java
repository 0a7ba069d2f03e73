/*
 * Describes a remote device-ID service reached over Binder IPC, in the shape of a generated stub.
 * asInterface returns an object from the same process if the binder has one registered under the
 * descriptor string; otherwise it wraps the binder in Proxy. Each Proxy method gets two parcels,
 * writes the descriptor token and any arguments, and runs a blocking transaction with a fixed
 * code. It then checks the reply for an exception written by the remote side, reads the result,
 * and recycles both parcels in finally. A RemoteException becomes null or false instead of being
 * thrown.
 */
package device.id;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {

    String getId();

    boolean isSupported();

    String getProperty(String key);

    abstract class Stub extends Binder implements IDeviceIdService {
        /**
         * A null binder gives null, so callers must check the result before use.
         */
        public static IDeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
                // A local object that does not implement this interface is ignored, and the binder
                // is wrapped in a Proxy instead.
                return (localInterface != null && localInterface instanceof IDeviceIdService) ? (IDeviceIdService) localInterface : new IDeviceIdService.Stub.Proxy(binder);
            }
        }

        public static class Proxy implements IDeviceIdService {
            /**
             * The binder every call is sent through; asBinder returns it unchanged.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getProperty(String key) {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    data.writeString(key);
                    // Transaction code 5 with flags 0 is a two-way call that blocks until the
                    // reply parcel is filled.
                    this.mRemote.transact(5, data, reply, 0);
                    // readException rethrows an exception the remote side wrote into the reply;
                    // only RemoteException is caught here, and other kinds propagate after finally
                    // has recycled both parcels.
                    reply.readException();
                    result = reply.readString();
                } catch (RemoteException e) {
                    result = null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean isSupported() {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                boolean supported;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Code 3 carries no arguments beyond the descriptor token.
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    // The reply is read as an int, and any value other than 0 means supported.
                    supported = 0 != reply.readInt();
                } catch (RemoteException e) {
                    supported = false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return supported;
            }

            @Override
            public String getId() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Code 1 also sends only the token, and the ID comes back as a string that may
                    // be null.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (RemoteException e) {
                    result = null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
