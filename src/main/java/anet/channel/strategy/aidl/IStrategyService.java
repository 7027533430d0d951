/*
 * Defines a Binder IPC interface for getting strategy lists by host string. Stub is the
 * service-side base class. Its constructor registers the object under DESCRIPTOR, so asInterface
 * in the same process hands back that object directly; otherwise it wraps the IBinder in a Proxy.
 * The two transaction codes tell the receiving side which method a call targets. onTransact and
 * every Proxy method are native, so no Parcel marshalling appears in Java.
 */
package anet.channel.strategy.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ali.fixHelper;

import java.util.List;

public interface IStrategyService extends IInterface {
    List getStrategyList(String host) throws RemoteException;
    List getStrategyListByHost(String host) throws RemoteException;

    static abstract class Stub extends Binder implements IStrategyService {
        private static final String DESCRIPTOR = "anet.channel.strategy.aidl.IStrategyService";

        /**
         * Caller and service must agree on these codes, because a call is routed by its number and
         * not by the method name.
         */
        static final int TRANSACTION_getStrategyList = 1;
        static final int TRANSACTION_getStrategyListByHost = 2;

        static {
            fixHelper.fixfunc(new int[]{12599, 12600});
        }

        public Stub() {
            // Registering here is what lets queryLocalInterface find this object, so in-process
            // callers skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IStrategyService interface, generating
         * a proxy if needed.
         */
        public static IStrategyService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards against an object registered under the same descriptor
            // that does not implement this interface.
            if (((iin != null) && (iin instanceof IStrategyService))) {
                return ((IStrategyService) iin);
            }
            return new Proxy(obj);
        }

        public native IBinder asBinder();

        public native boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

        private static class Proxy implements IStrategyService {

            private IBinder mRemote;

            static {
                fixHelper.fixfunc(new int[]{7712, 7713, 7714, 7715});
            }

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public native IBinder asBinder();

            public native String getInterfaceDescriptor();

            @Override public native List getStrategyList(String host) throws RemoteException;

            @Override public native List getStrategyListByHost(String host) throws RemoteException;
        }
    }

}
