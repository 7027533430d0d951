/*
 * Defines two priority levels for buffering and sending; getPriorities returns them low first,
 * then high.
 */
package com.gallafen.library.ralvitix;

/**
 * 对于 暂存和上传优先级
 *
 */
public class StatPriority {
    public static final int STAT_PRIORITY_HIGH = 2; // 一级优先
    public static final int STAT_PRIORITY_LOW = 1; // 二级优先

    public static int[] getPriorities() {
        return new int[] {STAT_PRIORITY_LOW, STAT_PRIORITY_HIGH};
    }
}
