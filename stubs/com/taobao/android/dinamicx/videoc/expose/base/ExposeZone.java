/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): a view
 * area in which an item's exposure is tracked while the zone is attached. */
package com.taobao.android.dinamicx.videoc.expose.base;

public abstract class ExposeZone<ExposeKey, ExposeData> {
    private boolean attached;

    protected ExposeZone(String key) {
    }

    public void attach() {
        attached = true;
    }

    public void detach() {
        attached = false;
    }

    public boolean isAttached() {
        return attached;
    }

    public abstract ExposeItem<ExposeKey, ExposeData> getExposeItem();
}
