package com.gallafen.mall.tortemex.view.standout.constants;

/**
 * 使用位移生成各标识位
 */
public class StandOutFlags {

    private static int flag_bit = 0;

    /**
     * 窗体是否可移动控制位，中心区域可移动
     */
    final public static int FLAG_BODY_MOVE_ENABLE = 1 << flag_bit++;
    /**
     * 窗体是否可隐藏位
     */
    final public static int FLAG_WINDOW_HIDE_ENABLE = 1 << flag_bit++;
    /**
     * 窗体是否默认置顶位，触摸置顶
     */
    final public static int FLAG_WINDOW_BRING_TO_FRONT_ON_TOUCH = 1 << flag_bit++;
    /**
     * 窗体是否默认置顶位，点击置顶
     */
    final public static int FLAG_WINDOW_BRING_TO_FRONT_ON_TAP = 1 << flag_bit++;
    /**
     * 窗体是否受屏幕边缘限制
     */
    final public static int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1 << flag_bit++;
    /**
     * 窗体是否保持长宽比
     */
    final public static int FLAG_WINDOW_ASPECT_RATIO_ENABLE = 1 << flag_bit++;
    /**
     * 窗体是否禁止获取焦点
     */
    final public static int FLAG_WINDOW_FOCUSABLE_DISABLE = 1 << flag_bit++;
    /**
     * 标记是否忽略系统状态栏的占位，窗体大小的计算
     */
    final public static int FLAG_IGNORE_SYSTEM_STATUS_BAR = 1 << flag_bit++;

    /**
     * 窗体是否可移动控制位，中心X轴区域可移动
     */
    final public static int FLAG_BODY_MOVE_X_ENABLE = 1 << flag_bit++;
    /**
     * 窗体是否受屏幕边缘限制，只有Y轴
     */
    final public static int FLAG_WINDOW_EDGE_Y_LIMITS_ENABLE = 1 << flag_bit++;
    /**
     * 窗体遇到系统输入法是否适应输入法出现
     */
    final public static int FLAG_WINDOW_INPUT_METHOD_RESIZE_ENABLE = 1 << flag_bit++;
    /**
     * The window's body gets its touches through onTouchBody.
     */
    final public static int FLAG_TOUCH_BODY = 1 << flag_bit++;
    /**
     * A touch outside the window reaches handleOutSideAction.
     */
    final public static int FLAG_OUTSIDE_TOUCH = 1 << flag_bit++;
    /**
     * The window takes key focus, so the back key reaches onBackKeyPressed.
     */
    final public static int FLAG_BACK_KEY = 1 << flag_bit++;
}
