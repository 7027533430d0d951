/*
 * Contract for timing and triggering log delivery: separate intervals for flushing and for high-
 * and low-priority sends, plus send and flush actions.
 */
package ralvitix.stat;

import com.gallafen.library.ralvitix.AbstractStat;

public interface UploadPolicy extends AbstractStat {
    /**
     * flush留存日志间隔
     */
    int logFlushInterval();

    /**
     * 高优先级日志上报
     */
    int highPrioritySendInterval();

    /**
     * 低优先级日志上报
     */
    int lowPrioritySendInterval();

    /**
     * 日志上报
     *
     * @param msgLevel 日志优先级
     */
    void send(int msgLevel);

    void flush();
}
