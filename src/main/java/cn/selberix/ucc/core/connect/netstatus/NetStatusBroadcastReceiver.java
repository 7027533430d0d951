/*
 * Turns Android connectivity broadcasts into connect and disconnect callbacks on a
 * NetStatusListener. onReceive handles only the connectivity action. It asks queryNetworkState
 * about the active network, then calls onDisconnected or onConnected. queryNetworkState keeps the
 * last seen connected flag, type and subtype in fields. A broadcast that repeats all three is
 * reported as a duplicate and triggers no callback.
 */
package cn.selberix.ucc.core.connect.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sdk.base.conn.core.connect.netstatus.NetStatusListener;
import com.r2.diablo.arch.library.base.log.Logger;

public class NetStatusBroadcastReceiver extends BroadcastReceiver {

  private static final String TAG = "[ucc]NetStatusBroadcas";

  /** 无网络或网络断开 */
  private static final int NET_NONE = 0;
  /** 已连接 */
  private static final int NET_OK = 1;
  /** 与上一次广播的网络状态相同 */
  private static final int NET_DUPLICATION = 2;

  /**
   * -1 means nothing has been recorded yet. Both must be set before any broadcast can count as a
   * duplicate.
   */
  public int networkType = -1;
  public int networkSubtype = -1;

  /**
   * 上一次的网络连接状态
   * 用于判断广播信息是否新的网络状态
   */
  public Boolean lastConnected = null;

  public final NetStatusListener statusListener;

  public NetStatusBroadcastReceiver(NetStatusListener statusListener) {
    this.statusListener = statusListener;
  }

  public final int queryNetworkState(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = null;
    // A failure here is logged and treated like no active network, which gives NET_NONE.
    try {
      networkInfo = connectivityManager.getActiveNetworkInfo();
    } catch (Throwable e) {
      Logger.debug(TAG, e.getMessage(), e);
    }

    // No active network records a disconnect but keeps the old type and subtype, so the next
    // connected broadcast differs in its connected flag and is not a duplicate. Repeated
    // no-network broadcasts each return NET_NONE.
    if (networkInfo == null) {
      lastConnected = false;
      return NET_NONE;
    }

    boolean available = networkInfo.isAvailable();
    boolean connected = networkInfo.isConnected();
    int type = networkInfo.getType();
    int subType = networkInfo.getSubtype();
    NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
    String extraInfo = networkInfo.getExtraInfo();
    // 连接状态、类型和子类型都未变化时视为重复广播
    if (networkType != -1 && networkSubtype != -1 && lastConnected != null) {
      if (lastConnected == connected && networkType == type && networkSubtype == subType) {
        Logger.info(TAG, " Old connectivity broadcast！");
        return NET_DUPLICATION;
      }
    } else {
      Logger.info(TAG, " New connectivity broadcast！");
    }

    lastConnected = connected;
    networkType = type;
    networkSubtype = subType;

    Logger.debug(TAG, " type=[" + type + "]" +
        " subType=[" + subType + "] " +
        " available=[" + available + "]" +
        " connected=[" + connected + "]" +
        " detailedState=[" + detailedState + "]" +
        " extraInfo=[" + extraInfo + "]");
    Logger.debug(TAG, " activeNetworkInfo hashcode=" + networkInfo.hashCode() + "  activeNetworkInfo = [" + networkInfo.toString() + "]\n\n\n");
    return lastConnected ? NET_OK : NET_NONE;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return;
    }
    try {
      String action = intent.getAction();
      Logger.info("monitor", "onReceive at: %s, Intent: %s", getClass().getName(), intent);

      if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
        int netState = queryNetworkState(context);
        // NET_DUPLICATION matches neither branch, so a repeated broadcast does not notify the
        // listener.
        if (netState == NET_NONE) {
          Logger.debug(TAG, "网络断开");
          statusListener.onDisconnected();
        } else if (netState == NET_OK) {
          if (lastConnected) {
            Logger.debug(TAG, "网络连上");
            statusListener.onConnected();
          } else {
            Logger.debug(TAG, "网络断开");
            statusListener.onDisconnected();
          }
        }
      }
    } catch (Throwable e) {
      // Any Throwable, including one from the listener, is logged and swallowed here.
      Logger.debug(TAG, "onReceive exception: ", e);
    }
  }
}
