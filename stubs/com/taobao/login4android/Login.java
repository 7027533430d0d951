/* Stand-in for the login SDK (login4android, not served): entry of the login SDK's own pages. Those pages (and the account
   server behind them) are not rebuilt: a scene navigation opens nothing and is logged. */
package com.taobao.login4android;

import android.content.Context;
import android.util.Log;

public class Login {
    public static void navByScene(Context context, String scene) {
        Log.w("Login", "login SDK scene \"" + scene + "\" is not available");
    }
}
