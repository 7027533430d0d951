/*
 * Receives connectivity broadcasts, moves the work onto the thread of the stored looper, asks the
 * provider for a fresh NetworkState and compares it with the last accepted state, calling the
 * observer once for each aspect that changed. onReceive hands work to runOnHandler, which runs it
 * inline when already on that looper and otherwise posts it to handler. handleStateChange
 * dereferences currentState and observer, so both must be set before the first broadcast is
 * handled, and it replaces currentState only after notifying. Most methods first check whether
 * AndroidInstantRuntime supports their key and, if so, forward the call through ipc$dispatch
 * instead of running the local body.
 */
package com.r2.diablo.live.livestream.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Listens for connectivity broadcasts and reports network state changes to an observer.
 */
@RequiresApi(21)
public class NetworkChangeNotifierAutoDetect extends BroadcastReceiver {
    /**
     * Shared dispatch hook: when AndroidInstantRuntime.support accepts it for a method's key, that
     * method passes its receiver and arguments to ipc$dispatch and returns that result in place of
     * its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * One-shot flag: the next broadcast processed only clears it instead of refreshing state, and
     * later broadcasts refresh normally.
     */
    public boolean ignoreNextBroadcast;
    public NetworkHandle handle;
    /**
     * Used to post broadcast work to the looper thread when onReceive is called from another
     * thread.
     */
    public Handler handler;
    /**
     * Broadcast work runs on this looper's thread; isOnLooperThread compares it by identity with
     * Looper.myLooper().
     */
    public Looper looper;
    /**
     * Read inside posted runnables, so work queued before this turns false is dropped when it
     * finally runs; work run inline does not check it.
     */
    public boolean registered;
    /**
     * Last accepted state and the baseline for every comparison in handleStateChange; replaced
     * after each update.
     */
    public NetworkState currentState;
    public ConnectivityObserver observer;
    /**
     * Source of fresh states, queried with handle by queryNetworkState.
     */
    public NetworkStateProvider provider;

    public static class NetworkHandle {
        public static transient IpChange $ipChange;
    }

    /**
     * Matches only the connectivity-change action, the broadcast onReceive reacts to.
     */
    public static class NetworkConnectivityIntentFilter extends IntentFilter {
        public NetworkConnectivityIntentFilter() {
            addAction("android.net.conn.CONNECTIVITY_CHANGE");
        }
    }

    /**
     * Each callback receives only the new value; the old one stays in currentState until
     * handleStateChange finishes.
     */
    public static interface ConnectivityObserver {
        void onConnectionTypeChanged(int connectionType);

        void onConnectionSubtypeChanged(int subtype);

        void onMeteredChanged(int meteredState);
    }

    /**
     * Thin static entry point to getConnectionType, used by NetworkState.getConnectionType.
     */
    public static int computeConnectionType(int type, int subtype) {
        return getConnectionType(type, subtype);
    }

    public final void runOnHandler(final Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime
            .support(ipChange, "513380630")) {
            ipChange.ipc$dispatch("513380630",
                new Object[] {this, runnable});
            return;
        }
        // Already on the looper thread: the runnable runs synchronously, so its effect is visible
        // before runOnHandler returns.
        if (isOnLooperThread()) {
            runnable.run();
            return;
        }
        // The posted runnable runs its work only if registered is still true when the handler gets
        // to it.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                IpChange iSurgeon = $ipChange;
                if (AndroidInstantRuntime
                    .support(iSurgeon, "-1905894535")) {
                    iSurgeon.ipc$dispatch("-1905894535",
                        new Object[] {NetworkChangeNotifierAutoDetect.this, runnable});
                } else if (NetworkChangeNotifierAutoDetect.this.registered) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime
            .support(ipChange, "-968335939")) {
            ipChange.ipc$dispatch("-968335939",
                new Object[] {this, context, intent});
            return;
        }
        // Broadcast-triggered reads and writes of ignoreNextBroadcast and currentState therefore
        // happen on the looper thread.
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                IpChange iSurgeon = $ipChange;
                if (!AndroidInstantRuntime
                    .support(iSurgeon,
                        "-1499994252")) {
                    // A pending ignoreNextBroadcast swallows exactly this broadcast and resets
                    // itself, so the following broadcast updates state again.
                    if (NetworkChangeNotifierAutoDetect.this.ignoreNextBroadcast) {
                        NetworkChangeNotifierAutoDetect.this.ignoreNextBroadcast = false;
                    } else {
                        NetworkChangeNotifierAutoDetect.this.updateNetworkState();
                    }
                } else {
                    iSurgeon.ipc$dispatch("-1499994252",
                        new Object[] {this});
                }
            }
        });
    }

    public final boolean isOnLooperThread() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime
            .support(ipChange, "407441753")) {
            return ((Boolean) ipChange.ipc$dispatch("407441753",
                new Object[] {this})).booleanValue();
        }
        return this.looper == Looper.myLooper();
    }

    /**
     * Snapshot of one network reading; the connection type, subtype code and metered code are
     * recomputed from the stored fields on every call.
     */
    public static class NetworkState {
        public static transient IpChange $ipChange;
        public int connected;
        public boolean metered;
        public boolean metered2;
        public boolean roaming;
        public int subtype;
        public String subtypeName;
        public String typeName;

        /**
         * Connectivity is read from the field named metered, while isMetered reads metered2;
         * getConnectionType and getSubtypeCode branch on this result.
         */
        public boolean isConnected() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime
                .support(ipChange,
                    "1808167380")) {
                return ((Boolean) ipChange.ipc$dispatch("1808167380",
                    new Object[] {this})).booleanValue();
            }
            return this.metered;
        }

        public boolean isMetered() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime
                .support(ipChange, "974240661")) {
                return ((Boolean) ipChange.ipc$dispatch("974240661",
                    new Object[] {this})).booleanValue();
            }
            return this.metered2;
        }

        public int getConnectionType() {
            IpChange ipChange = $ipChange;
            if (!AndroidInstantRuntime
                .support(ipChange,
                    "-2084355916")) {
                // A disconnected state maps to 6 whatever its type; otherwise type and subtype go
                // through getConnectionType, e.g. connected type 1 gives 2.
                return !isConnected() ? 6 : NetworkChangeNotifierAutoDetect.computeConnectionType(getType(), getSubtype());
            }
            return ((Number) ipChange.ipc$dispatch("-2084355916",
                new Object[] {this})).intValue();
        }

        public int getSubtype() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime
                .support(ipChange, "1552360416")) {
                return ((Number) ipChange.ipc$dispatch("1552360416",
                    new Object[] {this})).intValue();
            }
            return this.subtype;
        }

        public int getType() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime
                .support(ipChange, "1172861660")) {
                return ((Number) ipChange.ipc$dispatch("1172861660",
                    new Object[] {this})).intValue();
            }
            // The connectivity type is kept in the field named connected.
            return this.connected;
        }

        public String getTypeName() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime
                .support(ipChange,
                    "-843105466")) {
                return (String) ipChange.ipc$dispatch("-843105466",
                    new Object[] {this});
            }
            return this.typeName;
        }

        /**
         * Maps the mobile network subtype to a subtype code; 1 when disconnected, 0 for non-mobile types.
         */
        public int getSubtypeCode() {
            IpChange ipChange = $ipChange;
            if (!AndroidInstantRuntime
                .support(ipChange,
                    "315019048")) {
                int i2 = 0;
                if (!isConnected()) {
                    return 1;
                }
                int type = getType();
                // Types 0, 4 and 5 are the same set that getConnectionType resolves by subtype.
                if (type != 0 && type != 4 && type != 5) {
                    return 0;
                }
                // Each subtype 1 to 15 has its own code, e.g. subtype 13 gives 18 and subtype 4
                // gives 5; any other subtype, including 0, reaches default and returns 0.
                switch (getSubtype()) {
                    case 1:
                        return 7;
                    case 2:
                        return 8;
                    case 3:
                        return 9;
                    case 4:
                        return 5;
                    case 5:
                        return 10;
                    case 6:
                        return 11;
                    case 7:
                        return 6;
                    case 8:
                        return 14;
                    case 9:
                        return 15;
                    case 10:
                        return 12;
                    case 11:
                        return 4;
                    case 12:
                        return 13;
                    case 13:
                        return 18;
                    case 14:
                        return 16;
                    case 15:
                        return 17;
                    default:
                        return i2;
                }
            } else {
                return ((Number) ipChange.ipc$dispatch("315019048",
                    new Object[] {this})).intValue();
            }
        }

        /**
         * Returns 2 when isMetered (metered2) is true and 1 otherwise; handleStateChange compares
         * only this code, so it alone decides when onMeteredChanged fires.
         */
        public int getMeteredState() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime
                .support(ipChange,
                    "-275123391")) {
                return ((Number) ipChange.ipc$dispatch("-275123391",
                    new Object[] {this})).intValue();
            } else if (isMetered()) {
                return 2;
            } else {
                return 1;
            }
        }

        public boolean isRoaming() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime
                .support(ipChange,
                    "-804651479")) {
                return ((Boolean) ipChange.ipc$dispatch("-804651479",
                    new Object[] {this})).booleanValue();
            }
            return this.roaming;
        }

        public String getSubtypeName() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime
                .support(ipChange,
                    "1982031227")) {
                return (String) ipChange.ipc$dispatch("1982031227",
                    new Object[] {this});
            }
            return this.subtypeName;
        }
    }

    public static class NetworkStateProvider {
        public static transient IpChange $ipChange;

        public NetworkState getNetworkState(NetworkHandle networkHandle) {
            throw null;
        }
    }

    /**
     * The returned state is what updateNetworkState passes to handleStateChange as the candidate
     * new baseline.
     */
    public NetworkState queryNetworkState() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime
            .support(ipChange,
                "-184118777")) {
            return (NetworkState) ipChange.ipc$dispatch("-184118777",
                new Object[] {this});
        }
        return this.provider.getNetworkState(this.handle);
    }

    public final void updateNetworkState() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime
            .support(ipChange, "767805680")) {
            ipChange.ipc$dispatch("767805680",
                new Object[] {this});
        } else {
            handleStateChange(queryNetworkState());
        }
    }

    public final void handleStateChange(NetworkState networkState) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime
            .support(ipChange,
                "-480982210")) {
            ipChange.ipc$dispatch("-480982210",
                new Object[] {this, networkState});
            return;
        }
        // The type callback fires when the connection type code, type name, roaming flag or
        // subtype name differs; names are compared by calling equals on the new state's values, so
        // the new state's type and subtype names must be non-null.
        if (!(networkState.getConnectionType() == this.currentState.getConnectionType() && networkState.getTypeName().equals(this.currentState.getTypeName()) && networkState.isRoaming() == this.currentState.isRoaming() && networkState.getSubtypeName().equals(this.currentState.getSubtypeName()))) {
            this.observer.onConnectionTypeChanged(networkState.getConnectionType());
        }
        // The subtype callback fires when either the connection type code or the subtype code
        // differs, e.g. connected type 0 moving from subtype 13 (type code 5, subtype code 18) to
        // subtype 3 (type code 4, subtype code 9) fires this and the type callback.
        if (networkState.getConnectionType() != this.currentState.getConnectionType() || networkState.getSubtypeCode() != this.currentState.getSubtypeCode()) {
            this.observer.onConnectionSubtypeChanged(networkState.getSubtypeCode());
        }
        // The metered callback depends only on the 1/2 code from getMeteredState.
        if (networkState.getMeteredState() != this.currentState.getMeteredState()) {
            this.observer.onMeteredChanged(networkState.getMeteredState());
        }
        // The baseline is replaced only after all three comparisons, so each of them sees the old
        // state.
        this.currentState = networkState;
    }

    /**
     * Maps a connectivity type and its subtype to a connection type code.
     */
    public static int getConnectionType(int connectivityType, int connectionSubtype) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime
            .support(ipChange, "-419136583")) {
            return ((Number) ipChange.ipc$dispatch("-419136583",
                new Object[] {Integer.valueOf(connectivityType),
                    Integer.valueOf(connectionSubtype)})).intValue();
        } else if (!(connectivityType == 0 || connectivityType == 4 || connectivityType == 5)) {
            if (connectivityType == 1) {
                return 2;
            }
            if (connectivityType != 6) {
                if (connectivityType != 7) {
                    if (connectivityType != 9) {
                        return 0;
                    }
                    return 1;
                }
                return 7;
            }
            return 5;
        }
        // Mobile types (0, 4, 5) are grouped by subtype: 1, 2, 4, 7 and 11 give 3; 3, 5, 6, 8, 9,
        // 10, 12, 14 and 15 give 4; 13 gives 5; anything else, including 0, gives 0.
        switch (connectionSubtype) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return 3;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return 4;
            case 13:
                return 5;
            default:
                return 0;
        }
    }
}
