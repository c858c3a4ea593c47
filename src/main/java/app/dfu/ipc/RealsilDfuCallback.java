/*
 * Carries DFU status, progress and error events across a Binder boundary. A caller gets a
 * RealsilDfuCallback through asInterface. In the same process that is the local object; otherwise
 * it is a proxy whose methods write the interface token and arguments into a Parcel, make a
 * blocking transact with a fixed code and rethrow any exception reported in the reply. The codes
 * (1 status, 2 error, 3 progress) and the argument layout must match the implementation that reads
 * them.
 */
package app.dfu.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.ble.sdk.dfu.model.DfuStateInfo;

/**
 * IRealsilDfuCallback
 */
public interface RealsilDfuCallback extends IInterface {
    void onStatus(int status) throws RemoteException;

    void onProgress(DfuStateInfo dfustateinfo) throws RemoteException;

    void onError(int errorCode) throws RemoteException;
    
    abstract class RealsilDfuCallbackStub extends Binder implements RealsilDfuCallback {
        public static final int NO_ERROR_CODE = 0x000000;

        /**
         * A null binder yields null. queryLocalInterface only returns an object when this
         * descriptor was attached in the same process, so in-process callers skip marshalling
         * entirely.
         */
        public static RealsilDfuCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iface = iBinder.queryLocalInterface("com.realsil.sdk.dfu.IRealsilDfuCallback");
            if (iface != null && (iface instanceof RealsilDfuCallback)) {
                return (RealsilDfuCallback) iface;
            }
            return new RealsilDfuCallbackProxy(iBinder);
        }

        public static class RealsilDfuCallbackProxy implements RealsilDfuCallback {
            public IBinder remote;

            public RealsilDfuCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onStatus(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.realsil.sdk.dfu.IRealsilDfuCallback");
                    data.writeInt(status);
                    // Flags 0 makes this a two-way call, so the caller waits until the receiving
                    // side has handled the status.
                    boolean result = remote.transact(1, data, reply, 0);
                    if (!result) {
                        int errorCode = RealsilDfuCallbackStub.NO_ERROR_CODE;
                    }

                    // Rethrows an exception that the receiving side wrote into the reply, so
                    // failures there surface here.
                    reply.readException();
                } finally {
                    // Both parcels come from Parcel.obtain and are recycled in finally, even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onProgress(DfuStateInfo stateInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.realsil.sdk.dfu.IRealsilDfuCallback");
                    // A leading int tells the reader whether a DfuStateInfo follows: 1 and then
                    // the object, or 0 for null. A null state still produces a well-formed
                    // transaction.
                    if (stateInfo != null) {
                        data.writeInt(1);
                        stateInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // onProgress uses code 3 and onError uses 2, so the numbers do not follow the
                    // declaration order.
                    boolean result = remote.transact(3, data, reply, 0);
                    if (!result) {
                        int errorCode = RealsilDfuCallbackStub.NO_ERROR_CODE;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int errCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.realsil.sdk.dfu.IRealsilDfuCallback");
                    data.writeInt(errCode);
                    boolean result = remote.transact(2, data, reply, 0);
                    if (!result) {
                        int errorCode = RealsilDfuCallbackStub.NO_ERROR_CODE;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
