/*
 * Shows a bottom action sheet offering reply, copy, delete and cancel for one comment, and reports
 * the chosen action through the MenuListener passed to setMenuListener. The author flag from
 * newInstance decides whether delete and its divider are shown, and delete asks for confirmation
 * before reaching the listener.
 */
package com.gallafen.mall.ui.comment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gallafen.mall.R;
import com.gallafen.mall.imnative.dialog.AlertDialogHelper;

public class CommentMenuDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * While unset, taps return early and do not even close the sheet.
     */
    private MenuListener listener;

    /**
     * Stays false when the fragment is created without arguments.
     */
    private boolean isAuthor;

    private View dividerView;
    private TextView deleteView;

    public static CommentMenuDialogFragment newInstance(boolean isAuthor) {
        CommentMenuDialogFragment fragment = new CommentMenuDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_author", isAuthor);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reply and copy notify the listener, then dismiss. Delete dismisses first and calls
     * onDeleteClick only from the confirmation alert's button. Cancel falls through to the final
     * dismiss.
     */
    @Override
    public void onClick(View view) {
        if (view == null || listener == null) {
            return;
        }
        if (view.getId() == R.id.tv_reply) {
            listener.onReplyClick();
        } else if (view.getId() == R.id.tv_copy) {
            listener.onCopyClick();
        } else if (view.getId() == R.id.tv_delete) {
            dismiss();
            AlertDialogHelper.showAlertDialog(getActivity(), "", "", "", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDeleteClick();
                }
            });
            return;
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_CommentMenuDialog);
        if (getArguments() != null) {
            isAuthor = getArguments().getBoolean("is_author", false);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment_menu, container, false);

        view.findViewById(R.id.tv_reply).setOnClickListener(this);
        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        dividerView = view.findViewById(R.id.view_divider2);
        deleteView = view.findViewById(R.id.tv_delete);
        // For non-authors the divider and delete entry keep the visibility given in the layout.
        if (isAuthor) {
            dividerView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Applied in onStart because the dialog window exists only by then: full width, content
     * height, bottom gravity.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_menu_dialog));
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        getDialog().setCanceledOnTouchOutside(true);

    }

    public void setMenuListener(MenuListener menuListener) {
        listener = menuListener;
    }

    /**
     * Each callback runs on the main thread from a click inside this sheet or its confirmation
     * alert.
     */
    public interface MenuListener {
        void onReplyClick();

        void onCopyClick();

        void onDeleteClick();
    }
}
