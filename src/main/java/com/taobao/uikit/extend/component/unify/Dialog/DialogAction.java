package com.taobao.uikit.extend.component.unify.Dialog;

/** The dialog's buttons; each button view carries its action as its tag. */
public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE, CLOSE
}
