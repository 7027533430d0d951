/* Stand-in for the ZCache offline web-resource cache engine (the maker's, not served; a whole engine, plain stand-in): the loaded engine
 * core; none is loaded here. */
package telvotec.wrapper.core;

import com.taobao.zcache.core.IZCacheCore;

public final class CoreHolder {
    private CoreHolder() {
    }

    public static IZCacheCore currentCore() {
        return null;
    }
}
