/*
 * Holds nested message classes: FloatToAppMsg has no fields, and BigWindowMsg carries one int type
 * that its constructor sets and its native accessors read or change.
 */
package com.gallafen.mall.tortemex.msg;

import com.ali.fixHelper;

public class FloatEventBusMsg {



    public static class FloatToAppMsg {

    }

    /**
     * 小窗口中触发大窗口
     */
    public static class BigWindowMsg {
        int type;

        static {
            fixHelper.fixfunc(new int[]{1006, 1007});
        }

        public BigWindowMsg(int type) {
            this.type = type;
        }

        public native int getType();

        public native void setType(int type);
    }
}
