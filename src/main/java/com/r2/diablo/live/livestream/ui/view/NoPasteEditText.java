/*
 * Edit text that blocks copy, paste and text selection, strips any inserted run equal to
 * blockedText, and reports back-key releases before the input method handles them. Each
 * constructor calls setupListeners, which turns off long click and selection, installs an action
 * mode callback that refuses to start, and adds a TextWatcher. The watcher works in two steps that
 * share pasteStart, pasteEnd and ignoreChange. onTextChanged records the range of a blocked
 * insertion, and afterTextChanged deletes it, since the TextWatcher contract allows editing the
 * Editable only in afterTextChanged.
 */
package com.r2.diablo.live.livestream.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.r2.diablo.arch.library.base.log.Logger;

public class NoPasteEditText extends AppCompatEditText {
    public static transient IpChange $ipChange;
    /**
     * Start and end of the last blocked insertion; these are meaningful only while ignoreChange is
     * true.
     */
    public int pasteStart;
    public int pasteEnd;
    public OnBackPressedListener backPressedListener;

    /**
     * Exact text to strip when it is inserted; null never matches, because String.equals(null) is
     * false.
     */
    public String blockedText;
    /**
     * Set in onTextChanged and cleared in afterTextChanged, linking the two callbacks for a single
     * edit.
     */
    public boolean ignoreChange=false;

    public interface OnBackPressedListener {

        void onBackPressed();

    }

    public NoPasteEditText(Context context) {
        super(context);
        setupListeners();
    }

    public NoPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListeners();
    }

    public NoPasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupListeners();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1033997252")) {
            return (Boolean) change.ipc$dispatch("1033997252", new Object[]{this, id});
        }
        //Do nothing, i.e. disable paste
        return true;
    }

    /**
     * Because it is final, subclasses cannot change what the constructors run.
     */
    public final void setupListeners() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1535825385")) {
            change.ipc$dispatch("-1535825385", new Object[]{this});
            return;
        }
        setLongClickable(false);
        setTextIsSelectable(false);
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public static transient IpChange $ipChange;

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "-206457079")) {
                    return (Boolean) change.ipc$dispatch("-206457079", new Object[]{this, mode, menu});
                }
                // Returning false stops the action mode from starting, so no selection toolbar
                // appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "-1408136728")) {
                    return (Boolean) change.ipc$dispatch("-1408136728", new Object[]{this, actionMode, menu});
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "-1900320217")) {
                    change.ipc$dispatch("-1900320217", new Object[]{this, actionMode});
                }
                //Do Nothing.
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "150950647")) {
                    return (Boolean) change.ipc$dispatch("150950647", new Object[]{this, actionMode, menuItem});
                }
                return false;
            }
        });
        this.addTextChangedListener(new TextWatcher() {
            public static transient IpChange $ipChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "-126631619")) {
                    change.ipc$dispatch("-126631619", new Object[]{this, s, start, count, after});
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "1304534109")) {
                    change.ipc$dispatch("1304534109", new Object[]{this, s, start, before, count});
                    return;
                }
                // Example: typing "ab" at offset 3 gives start 3 and count 2, so end is 5; if "ab"
                // equals blockedText, the range 3 to 5 is kept for deletion.
                int end = start+count;
               if(s.subSequence(start,end).toString().equals(blockedText)){
                   ignoreChange = true;
                   pasteStart = start;
                   pasteEnd = end;
               }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "1671251654")) {
                    change.ipc$dispatch("1671251654", new Object[]{this, s});
                    return;
                }
                if(ignoreChange){
                    // The flag is cleared before delete because delete fires these callbacks
                    // again, and a flag still set would delete the same range a second time.
                    ignoreChange=false;
                    s.delete(pasteStart, pasteEnd);
                }
            }
        });
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "475543415")) {
            return (Boolean) change.ipc$dispatch("475543415", new Object[]{this, keyCode, event});
        }
        Logger.debug("LiveKeyboardLayout NoPasteEditText onKeyPreIme :" + event.getKeyCode());
        // Only the release of the back key notifies the listener, so one press fires once rather
        // than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backPressedListener != null) {
                backPressedListener.onBackPressed();
            }
        }
        // The event still goes to super, so the input method and the normal back handling still
        // act on it.
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Pass null to stop back notifications; the stored listener is checked for null before each
     * call.
     */
    public void setBackPressedListener(OnBackPressedListener backPressedListener) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1301841509")) {
            change.ipc$dispatch("-1301841509", new Object[]{this, backPressedListener});
            return;
        }
        this.backPressedListener = backPressedListener;
    }
}
