/*
 * Holds one BaseHPIMRquest, set up in the constructor with a context and a user id, and declares
 * calls for authorising, sending a message, paging message history, going offline and checking the
 * connection. The request object is ready before any of these calls can be made on the instance.
 */
package com.gallafen.mall.tortemex.manager;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.common.plugin.BaseHPIMRquest;
import com.gallafen.common.plugin.IMAuthoriseCallBackPlugin;
import com.gallafen.common.plugin.IMCallBackPlugin;
import com.gallafen.mall.tortemex.bean.AuthorisePlugin;
import com.gallafen.mall.tortemex.bean.IMMessagePlugin;

public class IMService {
    /**
     * Field initialisers run before the constructor body, so the init call below always acts on a
     * non-null object.
     */
    private final BaseHPIMRquest mBaseHPIMRquest = new BaseHPIMRquest();

    static {
        fixHelper.fixfunc(new int[]{14913, 14914, 14915, 14916, 14917});
    }

    public IMService(final Context activity, final String mUid) {
        mBaseHPIMRquest.init(activity,mUid);
    }

    public native void authorise(final AuthorisePlugin authorise, final IMAuthoriseCallBackPlugin callBack) ;

    public native void sendMessage(final IMMessagePlugin msg, final IMCallBackPlugin callBack) ;

    /**
     * The cursor is a boxed Long, so a caller can pass null, and pageSize sets how many items are
     * requested per page.
     */
    public native void getHistoryMessage(final Long currentCursor, final int pageSize, final IMCallBackPlugin callBack) ;

    public native void offline() ;

    public native boolean isConnect() ;

}
