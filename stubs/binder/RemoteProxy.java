// Stand-in for Google Play services' binder proxy base class (not available here): it writes the
// interface descriptor and sends transactions to the remote binder with the given flags
// (1 = one-way, no reply).
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int flags;

    public RemoteProxy(IBinder remote, String descriptor, int flags) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.flags = flags;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    // A data parcel that starts with the interface descriptor.
    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    // Sends the data and recycles it; a two-way call rethrows the exception the service wrote.
    public void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = (this.flags & IBinder.FLAG_ONEWAY) != 0 ? null : Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, this.flags);
            if (reply != null) {
                reply.readException();
            }
        } finally {
            data.recycle();
            if (reply != null) {
                reply.recycle();
            }
        }
    }
}
