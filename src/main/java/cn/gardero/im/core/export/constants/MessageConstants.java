/*
 * Collects the constants that describe a message: data type, a view map key, revoke, send and
 * delete status, image compression and image orientation. Each group is a nested annotation with
 * CLASS retention, so it is kept in the class file but not visible through runtime reflection. It
 * may mark fields, parameters and local variables. In DataType the string values, not the constant
 * names, are what match, and some differ: IMAGE is "pic" and AUDIO is "voice".
 */
package cn.gardero.im.core.export.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface MessageConstants {
    /**
     * 数据类型
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(value = {ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    @interface DataType {
        /**
         * 文本消息
         */
        String TEXT = "text";
        /**
         * 图片消息
         */
        String IMAGE = "pic";
        /**
         * 音频消息
         */
        String AUDIO = "voice";
        /**
         * 视频消息
         */
        String VIDEO = "video";
        /**
         * 文件消息
         */
        String FILE = "file";
        /**
         * 表情
         */
        String EMOTICON = "emoticon";
        /**
         * 系统提示文本
         */
        String SYSTEM_TIPS = "system_tips";
        /**
         * 降级消息
         */
        String DOWN_GRADE = "down_grade";
        /**
         * 转发消息
         */
        String FORWARDING = "forwarding";
    }

    /**
     * ViewMap中data_object : Object
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(value = {ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    @interface ViewMapKey {
        String DATA_OBJECT = "data_object";
    }

    /**
     * 撤回状态
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(value = {ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    @interface RevokeStatus {
        /**
         * 未撤回
         */
        int UN_REVOKE = 0;
        /**
         * 撤回
         */
        int REVOKE = 1;
    }

    /**
     * 发送消息状态
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(value = {ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    @interface SendStatus {
        /**
         * 未发送
         */
        int UN_SENT = 0;
        /**
         * 发送中
         */
        int SENDING = 1;
        /**
         * 发送失败
         */
        int SEND_FAIL = 2;
        /**
         * 发送成功
         */
        int SEND_SUCCESS = 3;
    }

    /**
     * 删除状态
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(value = {ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    @interface DeleteStatus {
        /**
         * 正常
         */
        int NORMAL = 0;
        /**
         * 刪除
         */
        int DELETE = 1;
    }


    /**
     * 照片压缩类型
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(value = {ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    @interface ImageCompressType {
        /**
         * 未知
         */
        int UNKNOWN = -1;
        /**
         * 压缩
         */
        int COMPRESS = 0;
        /**
         * 原图
         */
        int ORIGINAL = 1;
    }

    /**
     * Orientation values follow the 1 to 8 numbering of the EXIF orientation tag, with -1 added
     * for an unknown orientation; 1 means no transform is needed.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(value = {ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    @interface Orientation {
        // Not one of the tag's defined values, so it cannot collide with a real reading.
        int ORIENTATION_UNKNOWN = -1;
        int ORIENTATION_NORMAL = 1;
        int ORIENTATION_FLIP_HORIZONTAL = 2; // left right reversed mirror
        int ORIENTATION_ROTATE_180 = 3;
        int ORIENTATION_FLIP_VERTICAL = 4; // upside down mirror
        // Values 5 to 8 each turn the image by a quarter, so width and height swap when it is
        // shown upright.
        int ORIENTATION_TRANSPOSE  = 5; // flipped about top-left <--> bottom-right axis
        int ORIENTATION_ROTATE_90 = 6; // rotate 90 cw to right it
        int ORIENTATION_TRANSVERSE = 7; // flipped about top-right <--> bottom-left axis
        int ORIENTATION_ROTATE_270 = 8; // rotate 270 to right it
    }
}
