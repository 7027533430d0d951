/*
 * Read-only chat history screen built on BaseChatFragment. onInitView switches the shared chat
 * state into history mode, hides the view with id ll_bottom, builds the message adapter, clears
 * stored push records for this order and then calls connect(). The connection result comes back
 * through onSuccess, which loads the first page when page is 0, or through onFailure, which
 * reconnects a few times before giving up. onDestroyView leaves history mode and frees the
 * adapter.
 */
package com.gallafen.mall.imnative.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.imnative.enums.DialogTypeEnum;
import com.gallafen.mall.push.enums.PushMessageTypeEnum;
import com.gallafen.mall.ui.CommonActionBarComponent;

import app.util.ToastUtils;
import com.gallafen.mall.res.Layouts;
import com.gallafen.mall.res.Strings;
import com.gallafen.mall.res.ViewIds;
import im.chat.adapter.MessageChatAdapter;
import app.push.db.PushDatabase;
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor;

public class ChatHistoryFragment extends BaseChatFragment {
    public static final String TAG = "ChatHistoryActivity";
    public CommonActionBarComponent actionBar;

    @Override
    public int getContentLayout() {
        return Layouts.activity_nativechat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the history flag that onInitView set, so the shared isHistory state does not stay
        // in history mode once this view is gone.
        isHistory = false;
        // The adapter exists only after onInitView, so it can still be null here; pause comes
        // before release.
        if (mAdapter != null) {
            mAdapter.pause();
            mAdapter.release();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        super.onFailure(errorMsg);
        // Each failure raises createChatCount. While the count stays at 3 or below, the fragment
        // reconnects. Once the count passes 3, it stops reconnecting, shows a toast and falls back
        // to getNextPage. If the count starts at 0, failures 1–3 reconnect and the fourth shows
        // the toast.
        createChatCount++;
        if (createChatCount > 3) {
            // Both branches post to the main thread, so the toast, the page load and connect() run
            // there.
            MainThreadExecutor.post(() -> {
                ToastUtils.show(Strings.connectfailretrytip);
                getNextPage();
            });
        } else {
            LogUtil.i(TAG, "connectfailed retry");
            MainThreadExecutor.post(() -> {
                connect();
            });
        }
    }

    @Override
    public void onInitView(View rootView) {
        super.onInitView(rootView);
        actionBar = (CommonActionBarComponent) findViewById(ViewIds.actionBar);
        // Set before the adapter is built and before connect(), so the rest of the base fragment
        // runs in history mode.
        isHistory = true;
        findViewById(ViewIds.ll_bottom).setVisibility(View.GONE);
        initListVIew();
        getPhotoMessages();
        // getPhotoMessages runs first so that photoMessages is filled before it is handed to the
        // adapter. The dialog type is then passed on, so the adapter knows whether this is a
        // seller or a buyer conversation.
        mAdapter = new MessageChatAdapter(getContext(), listView, msgList, photoMessages, pullToRefreshView, null);
        mAdapter.setDialogType(dialogType);
        addHeader();
        listView.setAdapter(mAdapter);
        LogUtil.d("mytest", "listView.setAdapter:");
        actionBar.setTitle("历史聊天记录");
        // reports 0 when the dialog is neither a seller nor a buyer dialog
        PushDatabase.deleteMsgByMsgTypeAndOrderNo(dialogType == DialogTypeEnum.SELLER.getValue().intValue()
                ? PushMessageTypeEnum.SELLER.getCode().intValue()
                : dialogType == DialogTypeEnum.BUYER.getValue().intValue()
                ? PushMessageTypeEnum.BUYER.getCode().intValue() : 0, orderNo);
        // Selects the last row. The clamp only matters for an empty list, where getCount() - 1 is
        // -1, which becomes 0.
        int selectID = listView.getCount() - 1;
        if (selectID < 1) {
            selectID = 0;
        }
        listView.setSelection(selectID);
        listView.setIsontouch(false);
        // Starts the connection. Its outcome arrives later in onSuccess or onFailure.
        connect();
        scrollToBottom();
        loadComplete();
    }

    @Override
    public void onReceiveMessage(Object[] args) {
        super.onReceiveMessage(args);
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        // Loads a page only while page is 0, so the first successful connect fetches the first
        // page.
        if (page == 0) {
            getNextPage();
        }
    }

    @Override public String getBizLogPageName() {
        return "native_chat_history_page";
    }
}
