/*
 * Client-side Binder interface for a Custom Tabs service with three calls: warmup, newSession and
 * mayLaunchUrl. Proxy marshals each call into a Parcel that starts with the interface token, sends
 * it through mRemote.transact with a fixed transaction code, rethrows any remote exception, and
 * reads back an int as the boolean result. Both parcels are recycled in finally, whatever the
 * outcome. Stub holds only the defaultFlags constant and the nested Proxy.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

import java.util.List;

public interface ICustomTabsService extends IInterface {
    boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements ICustomTabsService {
        public static final int defaultFlags;

        static {
            defaultFlags = 0;
        }

        public static class Proxy implements ICustomTabsService {
            /**
             * This is the remote service's binder, and every call is sent through it.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri,
                                        Bundle extras, List<Bundle> otherLikelyBundles)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must match the descriptor that the remote side checks, or the
                    // service rejects the call.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A non-null callback must be an ICustomTabsCallback.Stub, or the cast throws
                    // ClassCastException. A null callback is written as a null binder.
                    data.writeStrongBinder((callback != null ? (ICustomTabsCallback.Stub) callback : null));
                    // Each optional Parcelable is preceded by a presence flag, 1 or 0, so the
                    // reader knows whether to unparcel it.
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null list is written as a count of -1.
                    data.writeTypedList(otherLikelyBundles);
                    // Code 4 is mayLaunchUrl in this protocol, and flags 0 make the call
                    // synchronous, so it blocks until the reply arrives.
                    mRemote.transact(4, data, reply, 0);
                    // A remote failure is rethrown here, before the result int is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    // Code 2 is warmup. The flags value is passed through unchanged.
                    mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // There is no null check here, but a null callback passes through the cast and
                    // is written as a null binder. Code 3 below is newSession.
                    data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
