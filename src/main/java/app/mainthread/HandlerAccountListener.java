/*
 * Wraps an AccountListener so that each account callback reaches it on the thread of a given
 * Handler's Looper. With no handler, or when the caller is already on that thread, the call goes
 * straight through; otherwise a Runnable carrying the arguments is posted to the handler. Every
 * callback is dropped when no listener was supplied.
 */
package app.mainthread;

import android.os.Handler;

import app.sdk.account.AccountListener;

public class HandlerAccountListener implements AccountListener {

    public final Handler handler;
    public final AccountListener delegate;

    public HandlerAccountListener(Handler handler, AccountListener l) {
        this.delegate = l;
        this.handler = handler;
    }

    /**
     * Static accessor the posted Runnables use to reach the wrapped listener.
     */
    public static AccountListener getDelegate(HandlerAccountListener outer) {
        return outer.delegate;
    }

    @Override
    public void onDestroyAccount() {

        // A null listener makes every callback a no-op, so nothing is posted either.
        if (delegate == null) {
            return;
        }

        // Direct delivery on the looper thread keeps the call synchronous and in order with the
        // caller. A post from any other thread defers it until the handler's queue reaches it.
        if (handler == null || Thread.currentThread().equals(handler.getLooper().getThread())) {
            delegate.onDestroyAccount();
        } else {
            // The posted work runs after this method returns, so exceptions the listener throws
            // there surface on the looper thread, not in the caller.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getDelegate(HandlerAccountListener.this).onDestroyAccount();
                }
            });
        }
    }

    @Override
    public void onLogout() {

        if (delegate == null) {
            return;
        }

        if (handler == null || Thread.currentThread().equals(handler.getLooper().getThread())) {
            delegate.onLogout();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getDelegate(HandlerAccountListener.this).onLogout();
                }
            });
        }
    }

    @Override
    public void onLoginSuccess(final boolean caEffect, final String thirdToken) {
        if (delegate == null) {
            return;
        }

        if (handler == null || Thread.currentThread().equals(handler.getLooper().getThread())) {
            delegate.onLoginSuccess(caEffect, thirdToken);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getDelegate(HandlerAccountListener.this).onLoginSuccess(caEffect, thirdToken);
                }
            });
        }
    }

    @Override
    public void onLoginCancel() {
        if (delegate == null) {
            return;
        }

        if (handler == null || Thread.currentThread().equals(handler.getLooper().getThread())) {
            delegate.onLoginCancel();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getDelegate(HandlerAccountListener.this).onLoginCancel();
                }
            });
        }
    }

    @Override
    public void onLoginFail(final String m) {

        if (delegate == null) {
            return;
        }

        if (handler == null || Thread.currentThread().equals(handler.getLooper().getThread())) {
            delegate.onLoginFail(m);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getDelegate(HandlerAccountListener.this).onLoginFail(m);
                }
            });
        }
    }

    @Override
    public void onKickOff(final String reason) {

        if (delegate == null) {
            return;
        }

        if (handler == null || Thread.currentThread().equals(handler.getLooper().getThread())) {
            delegate.onKickOff(reason);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getDelegate(HandlerAccountListener.this).onKickOff(reason);
                }
            });
        }
    }
}
