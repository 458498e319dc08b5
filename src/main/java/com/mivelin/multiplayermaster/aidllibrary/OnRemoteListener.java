/*
 * Defines a cross-process callback channel with nine event methods that one process fires and
 * another receives through Android Binder. Proxy is the sending side: each call packs the
 * interface token and its arguments into a Parcel and makes a blocking transaction with a fixed
 * code. Stub is the receiving side: onTransact checks the token, unpacks the arguments in the same
 * order, calls the matching method and writes an empty success reply. asInterface picks between
 * the two, returning the local Stub when the binder lives in the same process and a Proxy
 * otherwise. Transaction codes and argument order must stay identical on both sides.
 */
package com.mivelin.multiplayermaster.aidllibrary;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every callback declares RemoteException because a Proxy call crosses a process boundary and
 * fails this way if the receiving process has died; the receiver's own implementations need not
 * throw it.
 */
public interface OnRemoteListener extends IInterface {
    void onConnected() throws RemoteException;

    void onStatus(int i) throws RemoteException;

    /**
     * The flag travels as an int after the number, 1 for true and 0 for false, because the Proxy
     * and Stub code encode booleans by hand.
     */
    void onStatusChanged(int i, boolean z) throws RemoteException;

    void onMessage(String str, String str2, String str3) throws RemoteException;

    void onEnabled(boolean z) throws RemoteException;

    void onDisconnected() throws RemoteException;

    void onError(int i) throws RemoteException;

    void onFinished() throws RemoteException;

    void onReady() throws RemoteException;

    /**
     * Subclass this in the receiving process and implement the callbacks; incoming transactions
     * reach them only through onTransact below.
     */
    public static abstract class Stub extends Binder implements OnRemoteListener {
        /**
         * Wraps a binder from another process so that calling a callback method sends a
         * transaction instead of running code locally.
         */
        private static class Proxy implements OnRemoteListener {
            /**
             * The binder handed to asInterface; every transaction goes through it, and asBinder
             * returns it so the platform can identify the remote object.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onConnected() throws RemoteException {
                // Both parcels come from the platform pool, so each must be recycled exactly once,
                // which the finally block does even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because Stub.onTransact calls enforceInterface before
                    // reading anything else and rejects a transaction whose token does not match.
                    _data.writeInterfaceToken("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    // Code 1 must equal case 1 in onTransact; flags 0 make this a two-way call, so
                    // the caller blocks until the receiver's onConnected returns.
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception the receiver wrote into the reply; after a normal run
                    // Stub writes writeNoException, and this returns without effect.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onDisconnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    // Code 2 pairs with case 2 in onTransact; the codes follow the switch, not the
                    // order the methods are declared in the interface.
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onStatus(int num) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    // The status number follows the token; case 3 reads it with readInt in the
                    // same position.
                    _data.writeInt(num);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onFinished() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onEnabled(boolean isEnabled) throws RemoteException {
                // Parcel has no boolean slot in this encoding, so true becomes 1 and false stays
                // 0; onEnabled(true) writes 1, which case 5 reads back as true.
                int _data_enabled = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    if (isEnabled) {
                        _data_enabled = 1;
                    }
                    _data.writeInt(_data_enabled);
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onError(int num) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    _data.writeInt(num);
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onStatusChanged(int num, boolean isEnabled) throws RemoteException {
                int _data_enabled = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    // The number is written before the flag, and case 8 reads them in that order,
                    // so swapping these two writes would hand the receiver the flag as its number.
                    _data.writeInt(num);
                    if (isEnabled) {
                        _data_enabled = 1;
                    }
                    _data.writeInt(_data_enabled);
                    this.remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onMessage(String s1, String s2, String s3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    // The three strings are read back strictly in this order; a null string is
                    // carried by Parcel and arrives as null.
                    _data.writeString(s1);
                    _data.writeString(s2);
                    _data.writeString(s3);
                    this.remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Registering this object under the descriptor makes queryLocalInterface return it, which
         * lets asInterface skip the Proxy for callers in the same process.
         */
        public Stub() {
            attachInterface(this, "com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
        }

        /**
         * A null binder gives null, so callers must check the result before firing callbacks.
         */
        public static OnRemoteListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
            // A binder from another process has no local interface, and a local one of another
            // type fails the instanceof test; both cases get a Proxy that talks through
            // transactions.
            if (iin == null || !(iin instanceof OnRemoteListener)) {
                return new Proxy(binder);
            }
            // Same-process case: the Stub itself is returned, so callbacks run directly on the
            // caller's thread with no parceling.
            return (OnRemoteListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for every code it handles, after writing the reply; for example, code 3
         * with payload 7 calls onStatus(7) and then writes an empty success reply.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Throws if the sender's token differs, so a foreign transaction never reaches
                    // the callbacks.
                    data.enforceInterface("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    onConnected();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    onDisconnected();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    onStatus(data.readInt());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    onFinished();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    boolean z;
                    // Any nonzero value counts as true, not only the 1 the Proxy writes.
                    if (data.readInt() != 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    onEnabled(z);
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    onError(data.readInt());
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    onReady();
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    // Java evaluates the arguments left to right, so the first readInt takes the
                    // number and the second the flag, matching the Proxy's write order.
                    onStatusChanged(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    onMessage(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                // This query carries no token and is answered before any check, so it works for
                // any caller that wants the descriptor.
                case 1598968902:
                    // interface descriptor query
                    reply.writeString("com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener");
                    return true;
                default:
                    // Codes not listed here go to Binder's own handling instead of being treated
                    // as callbacks.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
