package internal.widget.ptr;

/** What a pull header (PtrLayout) is told while it is pulled, released and refreshed. */
public interface PullListener {
    /** The pull direction changed (0 vertical, 1 horizontal): the header rebuilds its view. */
    void updateLoadingView(int scrollDirection);

    void onRefreshing();

    void onRefreshComplete();

    void setLabel(CharSequence label);

    /** flip: the pull is past the header, a release refreshes. */
    void setArrowLabel(boolean flip, CharSequence label);

    /** The header is pulled out by this share of its size (1: all of it). */
    void onPullScale(float scaleOfLayout);

    void onComplete();

    /** The header was let go at this share of its size. */
    void onReleaseScale(float scaleOfLayout);

    void onReset();
}
