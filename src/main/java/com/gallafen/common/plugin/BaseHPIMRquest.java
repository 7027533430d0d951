/*
 * Forwards every instant-messaging operation to the IHPIMRequest registered in ProxyManager under
 * PROXY_IM. Messages, message lists and picture lists pass through as strings, and their format is
 * set entirely by the proxy. The proxy is looked up on every call, so it may be registered after
 * this object is created. With no proxy, void methods do nothing, counts return 0, the connection
 * check returns false, and the remaining queries return null.
 */
package com.gallafen.common.plugin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseHPIMRquest extends BaseRequest implements IHPIMRequest {

    @Override
    public void init(Context context, String loginID) {
        // init must reach a registered proxy before other calls are useful; if nothing is
        // registered yet, this call is lost and is not replayed once a proxy is added.
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).init(context, loginID);
        }
    }

    @Override
    public boolean isConnect() {
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            return ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).isConnect();
        }
        // Reports not connected while no proxy is registered.
        return false;
    }


    @Override
    public void authorise(final String account, final IMAuthoriseCallBackPlugin callBack) {
        // With no proxy, callBack receives neither onSuccess nor onFailure, so a caller waiting
        // for authorisation gets no reply.
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).authorise(account, callBack);
        }
    }


    @Override
    public void sendMessage(String message, IMCallBackPlugin callBack) {
        // Without a proxy the message is dropped, and callBack is never called.
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).sendMessage(message,callBack);
        }
    }

    @Override
    public void getHistoryMessage(Long msgId, int size, IMCallBackPlugin plugin) {
        // Passes msgId, size and plugin through unchanged, so how a null msgId is handled depends
        // only on the proxy.
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).getHistoryMessage(msgId,size,plugin);
        }
    }

    @Override
    public int getUnreadCountByUidAndMsgType(int msgType, String orderNo) {
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            return ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).getUnreadCountByUidAndMsgType(msgType,orderNo);
        }
        // A missing proxy gives 0, which is indistinguishable from a real count of zero unread
        // messages.
        return 0;
    }

    @Override
    public Map<String,String> getUnreadOrLastMsg(List<String> uidList) {
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            return ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).getUnreadOrLastMsg(uidList);
        }
        // Returns null rather than an empty map, so callers must null-check before iterating.
        return null;
    }

    @Override
    public void setFirstMsgId(Context context, Long min_id, String orderNo) {
        // Forwarded only; nothing is stored here when no proxy is present.
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).setFirstMsgId(context,min_id,orderNo);
        }
    }

    @Override
    public void updateImMsgStatusSuccess(String messageId, long latelyMsgTime) {
        // No effect without a proxy, so the message status stays as the proxy last recorded it.
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).updateImMsgStatusSuccess(messageId,latelyMsgTime);
        }
    }

    @Override
    public void browsePics(Context context, int index, ArrayList<String> urls, int stype, boolean canSavePic) {
        // Opens nothing when no proxy is registered; index and urls are passed through unchecked.
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).browsePics(context,index,urls,stype,canSavePic);
        }
    }

    @Override
    public String getImMessageById(String orderNo, long msgId) {
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            return ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).getImMessageById(orderNo,msgId);
        }
        // Null here can mean no proxy or no such message, depending on what the proxy returns.
        return null;
    }

    @Override
    public String getHistoryImMessagesWithOffset(String orderNo, int limit, int fistOffset) {
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            return ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).getHistoryImMessagesWithOffset(orderNo,limit,fistOffset);
        }
        // The offset and limit are interpreted only by the proxy; this layer does no paging of its
        // own.
        return null;
    }

    @Override
    public String dbModelToImMessage(String obj, boolean isPushBit) {
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            return ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).dbModelToImMessage(obj,isPushBit);
        }
        // The conversion happens entirely in the proxy; null is returned when none is registered.
        return null;
    }

    @Override
    public void deleteAllMsgByOrderNo(int type, String orderNo) {
        // Deletion is a silent no-op without a proxy, so the messages remain stored.
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).deleteAllMsgByOrderNo(type,orderNo);
        }
    }

    @Override
    public void deleteMsgByMsgTypeAndOrderNo(int type, String orderNo) {
        // Also a no-op without a proxy; the type-and-order filter is applied by the proxy.
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).deleteMsgByMsgTypeAndOrderNo(type,orderNo);
        }
    }

    @Override
    public int getUnreadCountByMsgType(int msgType) {
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            return ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).getUnreadCountByMsgType(msgType);
        }
        // Returns 0 when no proxy is registered.
        return 0;
    }

    @Override
    public int getHistoryImMessageCount(String orderNo) {
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            return ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).getHistoryImMessageCount(orderNo);
        }
        // Returns 0 when no proxy is registered, the same value as an empty history.
        return 0;
    }

    @Override
    public String getAllHistoryPics(String orderNo) {
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            return ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).getAllHistoryPics(orderNo);
        }
        // The picture list comes back as one string in the proxy's format, or null without a
        // proxy.
        return null;
    }

    @Override
    public void insertImMsg(String obj) {
        // Dropped when no proxy is present; nothing is queued for later.
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).insertImMsg(obj);
        }
    }

    @Override
    public void offline() {
        // Does nothing when no proxy is registered.
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).offline();
        }
    }

    @Override
    public String getLoginUid(Context context) {
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            return ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).getLoginUid(context);
        }
        // Null when no proxy is registered.
        return null;
    }

    @Override
    public void startInnerWeb(Context context, String uri) {
        // Opens nothing without a proxy.
        if (getProxy(HPRequestConstant.PROXY_IM) != null) {
            ((IHPIMRequest) getProxy(HPRequestConstant.PROXY_IM)).startInnerWeb(context, uri);
        }
    }

}
