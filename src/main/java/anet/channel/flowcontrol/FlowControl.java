/*
 * Keeps throttling state built from server error codes 420 to 422: one global flow limit, one
 * global anti-attack entry, and per-tag API limits in a map. update() stores a delay and an
 * absolute expiry time for a code. getFlowControlInfo() drops expired entries and returns the
 * strongest delay still active. Both methods are static synchronized, so they share one class-wide
 * lock over this state.
 */
package anet.channel.flowcontrol;

import android.text.TextUtils;

import anet.channel.util.ALog;
import anet.channel.util.SimplePair;

import com.ali.fixHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Record status for AntiFlow, and check status when request begins
 *
 *
 */
public class FlowControl {
	/**
	 * update() accepts only codes from 420 to 422; 420 also needs a non-empty tag.
	 */
	public static final int ANTI_ATTACK_GLOBAL = 422;
	public static final int FLOW_LIMIT_GLOBAL = 421;
	public static final int FLOW_LIMIT_API = 420;
	
	public static final String X_TMD_V = "x-tmd-v";
	public static final String X_TMD_API = "x-tmd-api";
	public static final String X_TMD_EXPIRE = "x-tmd-expire";
	public static final String X_TMD_DELAY = "x-tmd-delay";
	
	private static FlowControlEntity globalFlowLimit = null;
	private static FlowControlEntity globalAntiAttack = null;
	private static Map<String, FlowControlEntity> flowLimitMap = new HashMap<String, FlowControlEntity>();
	
	/**
	 * Holds a delay in seconds and an absolute expiry in milliseconds; last records the creation
	 * time.
	 */
	static class FlowControlEntity {
		private final int delay;
		private final long expire;
		private long last;

		static {
			fixHelper.fixfunc(new int[]{11762, 11763});
		}
		
		public static FlowControlEntity newInstance(int delay, long expire) {
			return new FlowControlEntity(delay, expire);
		}
		
		private FlowControlEntity(int delay, long expire) {
			this.delay = delay;
			this.expire = expire;
			this.last = System.currentTimeMillis();
		}
		
		native int getDelay();
		
		native boolean isExpire();
	}
	
	/**
	 * Update flow control info to affect further requests
	 * @param delaySeconds Use Integer.MAX_VALUE {@value Integer#MAX_VALUE} to represent (-1)
	 */
	public synchronized static void update(int errorCode, String tag, int delaySeconds, int expireSeconds) {
		ALog.d("flowControl", null, "code", errorCode, "tag", tag, "delay", delaySeconds, "expire", expireSeconds);
		// Rejects bad input without changing state. For example, update(420, "", 5, 10) is ignored
		// because of the empty tag, and update(421, null, -2, 10) is ignored because -2 is neither
		// -1 nor non-negative.
		if (errorCode < FLOW_LIMIT_API || errorCode > ANTI_ATTACK_GLOBAL || (errorCode == FLOW_LIMIT_API && TextUtils.isEmpty(tag)) || (delaySeconds < 0 && delaySeconds != -1) || (expireSeconds <= 0)) {
			return;
		}
		if (delaySeconds == -1) {
			// Replace -1 with Integer.MAX_VALUE which represent for forever
			delaySeconds = Integer.MAX_VALUE;
		}
		// 1000L makes the product a long, so a large expireSeconds does not overflow int. For
		// example, 3600 seconds gives now plus 3,600,000 ms.
		long expire = System.currentTimeMillis() + expireSeconds * 1000L;
		if (errorCode == FLOW_LIMIT_GLOBAL) {
			// A new update for the same code replaces the previous entry outright, even if the old
			// one had a longer delay.
			globalFlowLimit = FlowControlEntity.newInstance(delaySeconds, expire);
		} else if (errorCode == ANTI_ATTACK_GLOBAL) {
			globalAntiAttack = FlowControlEntity.newInstance(delaySeconds, expire);
		} else {
			// Entries are keyed by tag, so a repeated tag overwrites its earlier entry.
			flowLimitMap.put(tag, FlowControlEntity.newInstance(delaySeconds, expire));
		}		
	}
	
	/**
	 * Get flow control status info
	 * @return SimplePair with <Status Code, Delay>, return null if no delay is needed
	 */
	public synchronized static SimplePair getFlowControlInfo(String tag) {
		// Status 0 means no limit has been found yet.
		int status = 0;
		int delay = 0;
		
		if (globalFlowLimit != null) {
			if (globalFlowLimit.isExpire()) {
				globalFlowLimit = null;
			} else {
				int tmp = globalFlowLimit.getDelay();
				// A forever delay returns at once, so later entries are not checked or purged
				// during this call.
				if (tmp == Integer.MAX_VALUE) {
					return SimplePair.makePair(FLOW_LIMIT_GLOBAL, tmp);
				} else {
					status = FLOW_LIMIT_GLOBAL;
					delay = tmp;
				}
			}
		}
		
		if (globalAntiAttack != null) {
			if (globalAntiAttack.isExpire()) {
				globalAntiAttack = null;
			} else {
				int tmp = globalAntiAttack.getDelay();
				if (tmp == Integer.MAX_VALUE) {
					return SimplePair.makePair(ANTI_ATTACK_GLOBAL, tmp);
				} else if (tmp > delay) {
					status = ANTI_ATTACK_GLOBAL;
					delay = tmp;
				}
			}
		}
		
		if (!TextUtils.isEmpty(tag)) {
			FlowControlEntity entity = flowLimitMap.get(tag);
			if (entity != null) {
				if (entity.isExpire()) {
					flowLimitMap.remove(tag);
				} else {
					int tmp = entity.getDelay();
					if (tmp > delay) {
						status = FLOW_LIMIT_API;
						delay = tmp;						
					}
				}
			}
		}
		
		// For example, a global limit with delay 3 and an API limit with delay 5 give (420, 5). If
		// every remaining delay is 0, the method returns null.
		if (status == 0 || delay == 0) {
			return null;
		} else {
			return SimplePair.makePair(status, delay);
		}
	}
}
