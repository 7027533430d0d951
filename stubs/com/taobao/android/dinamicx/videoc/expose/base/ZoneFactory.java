/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): builds the
 * exposure zone for an item. */
package com.taobao.android.dinamicx.videoc.expose.base;

public class ZoneFactory {
    public interface ZoneBuilder<ExposeKey, ExposeData> {
        ExposeZone<ExposeKey, ExposeData> build(ExposeItem<ExposeKey, ExposeData> exposeItem);

        ExposeZone<ExposeKey, ExposeData> build(ExposeItem<ExposeKey, ExposeData> exposeItem, String key);
    }
}
