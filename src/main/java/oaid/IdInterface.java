/*
 * Client side of a Binder interface to an external device-ID service. Stub.asInterface turns a
 * service IBinder into an IdInterface: it returns the local object when the binder lives in this
 * process and otherwise a Proxy that marshals each call. Every Proxy method follows the same
 * sequence: obtain request and reply parcels, write the interface token, transact with that
 * method's code, read the reply, and recycle both parcels in finally.
 */
package oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdInterface extends IInterface {
    String getOaid();

    String getVaid();

    boolean isLimited();

    boolean isSupported();

    void shutDown();

    abstract class Stub extends Binder implements IdInterface {
        /**
         * queryLocalInterface only returns an object when the binder was registered locally under
         * the same descriptor; a remote binder gives null and is wrapped in a Proxy.
         */
        public static IdInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.bun.lib.MsaIdInterface");
            if (iin != null && iin instanceof IdInterface) {
                return (IdInterface) iin;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements IdInterface {
            /**
             * The service binder that every call is sent through; asBinder hands it back
             * unchanged.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    // The token must equal the descriptor the service checks, and each method's
                    // transaction code must match the service's numbering; exchanging 3 and 5
                    // would swap the OAID and VAID results.
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    remote.transact(3, data, reply, 0);
                    // readException rethrows an error the service wrote into the reply; only
                    // RemoteException is caught here, so any other exception it raises reaches the
                    // caller.
                    reply.readException();
                    _result = reply.readString();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A failed transaction yields an empty string rather than null.
                    _result = "";
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getVaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    _result = "";
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isLimited() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result = false;
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    int ret = reply.readInt();
                    // Any nonzero int counts as true; on a RemoteException the result stays false.
                    if (ret != 0) {
                        _result = true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result = false;
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    int ret = reply.readInt();
                    if (ret != 0) {
                        _result = true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void shutDown() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // Still a two-way call with flags 0, so it waits for the service's reply
                    // before the parcels are recycled.
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
