package com.gallafen.library.ralvitix;

public interface AbstractStat {

	/**
	 * 立即flush到磁盘。
	 */
	void flush();

	/**
	 * 单位为毫秒（ms）。
	 *
	 * @return the time interval in millisecond between 2 log flush operations.
	 */
	int logFlushInterval();

	int highPrioritySendInterval();

	int lowPrioritySendInterval();

	void send(int priority);

	/**
	 * 10000 ms is 10 s. These are the lower bounds for the flush and send intervals declared
	 * above.
	 */
	int MIN_LOG_FLUSH_INTERVAL = 10000; // millisecond

	int MIN_HIGH_PRIORITY_SEND_INTERVAL = 10000; // millisecond

	int MIN_LOW_PRIORITY_SEND_INTERVAL = 10000; // millisecond

}
