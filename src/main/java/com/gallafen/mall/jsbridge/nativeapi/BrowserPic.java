/*
 * JavaScript bridge handler that implements JSNativeHandler through native handler and getApiName,
 * and has a private native getPic taking a Context and an args string. ImageDetail gives the shape
 * of a record with id, description and middle strings. BrowserPic$2 lets Gson parse a JSON array
 * into a list of those records.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;

public class BrowserPic implements JSNativeHandler{

    static {
        // Runs once at class initialization, before handler or getApiName can be called, passing a
        // fixed int array to fixHelper.fixfunc.
        fixHelper.fixfunc(new int[]{6, 7, 8});
    }

    // Accessor that lets BrowserPic$1 reach the private getPic
    static void access$000(BrowserPic x0, Context x1, String x2) {
        x0.getPic(x1, x2);
    }

    @Override
    public native JSNativeResult handler(Context context, String selector, String args, final JSHandlerCallBack handlerCallBack);

    /**
     * A non-static inner class, so each ImageDetail is tied to a BrowserPic instance. Its
     * package-private fields are read and written by native getters and setters.
     */
    public class ImageDetail {
        String id;
        String description;
        String middle;

        static {
            // ImageDetail's own static block runs when ImageDetail is first initialized,
            // separately from BrowserPic's.
            fixHelper.fixfunc(new int[]{12147, 12148, 12149, 12150, 12151, 12152, 12153});
        }

        public native String getId()    ;

        public native void setId(String id)     ;

        public native String getMiddle()    ;

        public native void setMiddle(String middle)     ;

        public native String getDescription()   ;

        public native void setDescription(final String description)   ;

        @Override
        public native String toString()   ;
    }

    @Override
    public native String getApiName();

    /**
     * Has the same Context and String shape as the fields BrowserPic$1 holds and as the parameters
     * access$000 forwards.
     */
    private native void getPic(final Context context, String args);
}
