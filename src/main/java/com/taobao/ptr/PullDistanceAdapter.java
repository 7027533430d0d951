package com.taobao.ptr;

/** Sets a PtrBase's distances for a side instead of its layout's size; -1 keeps the layout's. */
public interface PullDistanceAdapter {
    /** The offset past which a release refreshes. */
    int a(PtrBase view, PullBase.Mode mode, int pullDirection);

    /** The offset the layout rests at while the side refreshes. */
    int b(PtrBase view, PullBase.Mode mode, int pullDirection);
}
