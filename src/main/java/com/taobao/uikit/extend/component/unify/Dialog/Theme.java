package com.taobao.uikit.extend.component.unify.Dialog;

/** Light or dark dialog window. */
public enum Theme {
    LIGHT, DARK
}
