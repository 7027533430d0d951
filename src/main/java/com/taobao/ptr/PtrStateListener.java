package com.taobao.ptr;

/**
 * Follows the state of one side of a PtrBase (addStartListener / addEndListener). Offsets are the
 * layout's scroll offset: negative when pulled from the start, positive from the end.
 */
public interface PtrStateListener {
    /** The side was marked refreshed (or no longer), with the label to show. */
    void a(boolean refreshed, CharSequence label);

    /** The side is the one pulled now. */
    void c();

    /** The side is not pulled now. */
    void d();

    /** The mode was set; the pull direction (0 vertical, 1 horizontal). */
    void a(int pullDirection);

    /** The side went back to rest. */
    void b();

    /** The side's refresh started. */
    void a();

    /** The side is being pulled to offset. */
    void b(float offset);

    /** The side was let go at offset. */
    void a(float offset);

    /** The side's refresh ended with this message. */
    void a(CharSequence label);
}
