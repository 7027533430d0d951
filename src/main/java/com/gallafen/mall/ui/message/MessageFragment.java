/*
 * Shows the unread message count in one centred TextView built in code and used as the fragment's
 * root. The count is read again from the local message database when the view is built and each
 * time the tab comes back.
 */
package com.gallafen.mall.ui.message;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.ui.BaseFragment;
import com.gallafen.mall.push.util.DbUtil;

/**
 * The message tab: how many of the user's received messages are unread.
 */
public class MessageFragment extends BaseFragment {

    private TextView mUnreadView;

    @Override
    public void onInitView(LayoutInflater inflater) {
        mUnreadView = new TextView(inflater.getContext());
        mUnreadView.setGravity(Gravity.CENTER);
        mRoot = mUnreadView;
        reloadPage();
    }

    @Override
    public void onTabComeBack() {
        super.onTabComeBack();
        reloadPage();
    }

    /** Reads the unread count again. */
    public void reloadPage() {
        // A tab return before the view exists reads nothing; onInitView does the first read.
        if (mUnreadView == null) {
            return;
        }
        int unread = DbUtil.getAllUnreadCount(JymApplication.getInstance());
        // A count of zero or below shows the no-messages text.
        mUnreadView.setText(unread > 0 ? "未读消息 " + unread + " 条" : "暂无新消息");
        loadComplete();
    }

    @Override
    public String getBizLogPageName() {
        return "message";
    }
}
