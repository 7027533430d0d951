/*
 * Shows a list dialog of string options. newInstance keeps copies of the title and options both in
 * fields and in the fragment's arguments, and onCreateDialog rebuilds them from the arguments
 * before making the AlertDialog. A tap passes the option's index to the listener.
 */
package com.gallafen.base.uikit.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/** A dialog that lists options under a title; the chosen option's index goes to the listener. */
public class UiKitSelectionDialogFragment extends DialogFragment {

    /** Told of the option chosen (its index in the list). */
    public interface OnItemSelectedListener {
        void onItemSelected(Dialog dialog, int which);
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_OPTIONS = "options";

    private String title;
    private List<String> options = new ArrayList<>();
    private OnItemSelectedListener listener;

    public static UiKitSelectionDialogFragment newInstance(String title, List<String> options,
                                                           OnItemSelectedListener listener) {
        UiKitSelectionDialogFragment fragment = new UiKitSelectionDialogFragment();
        fragment.title = title;
        // Copied, so later changes to the caller's list don't reach the dialog; a null list gives
        // an empty one.
        fragment.options = options != null ? new ArrayList<>(options) : new ArrayList<>();
        // Kept only in this field, not in the arguments.
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, fragment.title);
        args.putStringArrayList(ARG_OPTIONS, new ArrayList<>(fragment.options));
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(ARG_TITLE);
            ArrayList<String> savedOptions = args.getStringArrayList(ARG_OPTIONS);
            if (savedOptions != null) {
                // Arguments win over the fields, so a fragment rebuilt by the system still has its
                // title and options.
                options = savedOptions;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setItems(options.toArray(new String[0]), (dialog, which) -> {
                    // With no listener, as for a fragment rebuilt from its arguments alone, a tap
                    // only closes the dialog.
                    if (listener != null) {
                        listener.onItemSelected((Dialog) dialog, which);
                    }
                })
                .create();
    }
}
