/*
 * Wraps one NaChatJsBean as ConfigBean's native chat section; it stays null until set through the
 * setter or the public field.
 */
package com.gallafen.mall.mainpage.bean.modules;

import com.gallafen.mall.mainpage.bean.bizes.NaChatJsBean;

public class NativeChatBean {
    public NaChatJsBean naChatJs;

    public NaChatJsBean getNaChatJs() {
        return naChatJs;
    }

    public void setNaChatJs(NaChatJsBean naChatJs) {
        this.naChatJs = naChatJs;
    }

    @Override
    public String toString() {
        return "NativeChatBean{" +
                "naChatJs=" + naChatJs +
                '}';
    }
}
