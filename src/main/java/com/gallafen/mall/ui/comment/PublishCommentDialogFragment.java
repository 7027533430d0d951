/*
 * Hosts the comment input as a full-width dialog pinned to the bottom of the screen, and hands all
 * input, emoji and keyboard behaviour to an EmotionLayout. Callers must call setPublishParams
 * before the fragment is created: onCreate dismisses at once when the target id is empty, and
 * onCreateView passes the three values to the layout. The layout is registered on the default
 * EventBus in onCreateView and unregistered in onDestroy. KeyboardHelper forwards keyboard changes
 * to the layout's listener. The keyboard is hidden on pause and reopened after a delay on resume.
 */
package com.gallafen.mall.ui.comment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.R;
import com.gallafen.mall.ui.comment.emotion.EmotionLayout;

import org.greenrobot.eventbus.EventBus;

public class PublishCommentDialogFragment extends DialogFragment {
    private String targetId;
    private int targetType;
    private String sourceTag;
    private KeyboardHelper keyboardHelper;

    private EmotionLayout emotionLayout;
    private DialogInterface.OnDismissListener dismissListener;

    public void setPublishParams(String targetId, int targetType, String sourceTag) {
        this.targetId = targetId;
        this.targetType = targetType;
        this.sourceTag = sourceTag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_PublishCommentDialog);
        // Without a target id there is nothing to publish, so the dialog is dismissed right away.
        if (StringUtils.isEmpty(targetId)) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_publish_comment, container, false);

        emotionLayout = root.findViewById(R.id.emotion_layout);
        emotionLayout.setActivity(getActivity());
        // This registration is paired with the unregister in onDestroy, so the layout receives
        // events only while the fragment is alive.
        EventBus.getDefault().register(emotionLayout);
        emotionLayout.init(targetId, targetType, sourceTag, this);

        // The helper watches this fragment's dialog and must be released in onDestroy.
        keyboardHelper = KeyboardHelper.create(getDialog());
        keyboardHelper.setListener(emotionLayout.getKeyboardListener());

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
        EventBus.getDefault().unregister(emotionLayout);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The external listener runs before the framework's own dismissal handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        emotionLayout.hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        emotionLayout.showKeyboardDelayed();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        // MATCH_PARENT width with bottom gravity makes the dialog span the screen width and sit on
        // the bottom edge, with a height that fits its content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // A tap outside the input area closes the dialog.
        getDialog().setCanceledOnTouchOutside(true);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
