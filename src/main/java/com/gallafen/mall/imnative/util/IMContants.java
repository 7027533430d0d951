/*
 * Integer and long constants grouped in nested final classes, read as
 * IMContants.IMMessageType.TYPE_TEXT and similar. One group holds message type codes 0 to 4, the
 * other an operator id.
 */
package com.gallafen.mall.imnative.util;

public class IMContants {

    /** 消息类型 */
    public static final class IMMessageType {
        public static final int TYPE_TEXT = 0;//文字
        public static final int TYPE_HTML = 1;//html
        public static final int TYPE_IMAGE = 2;//图片
        public static final int TYPE_LOCATION = 3;//地址位置
        public static final int TYPE_VOICE = 4;//语音
    }

    public static final class IMOperatorType {

        public static final long FEIMAO= 10000;//飞猫

    }
}
