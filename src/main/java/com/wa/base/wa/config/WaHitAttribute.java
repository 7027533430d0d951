package com.wa.base.wa.config;

import com.wa.base.wa.WaBodyBuilder;

import java.util.Random;

/**
 * How records of one event (category, ev_ct, ev_ac) are sampled: not at all, by the day the
 * server gave (the whole day's records go), or at a rate (each record goes with that
 * probability, and carries the rate). A record of the event may also start a session.
 */
public class WaHitAttribute {
    public static final int SAMPLE_NONE = 0;
    public static final int SAMPLE_BY_SERVER_DATE = 1;
    public static final int SAMPLE_BY_RATE = 2;

    private final int samplePolicy;
    private final WaSampler.WaSamplePolicy waSamplePolicy;
    private final String sessionKey;

    public WaHitAttribute(int samplePolicy, double sampleRate, String sessionKey) {
        this.samplePolicy = samplePolicy;
        this.waSamplePolicy = new WaSampler.WaSamplePolicy(sampleRate);
        this.sessionKey = sessionKey;
    }

    public int checkSamplePolicyAndTrySample() {
        return samplePolicy;
    }

    public WaSampler.WaSamplePolicy getWaSamplePolicy() {
        return waSamplePolicy;
    }

    /** A record of an event with a session key carries that key as its session (ev_ss). */
    public void checkAndTriggerSession(String category, WaBodyBuilder content) {
        if (sessionKey != null && content != null) {
            content.build("ev_ss", sessionKey);
        }
    }

    public static class WaSampler {
        private static volatile String sCachedServerDate;

        /** The date of the server's last answer (kept by the SDK's hot-patched upload code), or null. */
        public static String getCachedServerDate() {
            return sCachedServerDate;
        }

        public static class WaSamplePolicy {
            private static final Random RANDOM = new Random();
            private final double sampleRate;

            public WaSamplePolicy(double sampleRate) {
                this.sampleRate = sampleRate;
            }

            public double getSampleRate() {
                return sampleRate;
            }

            public boolean shouldSample() {
                return RANDOM.nextDouble() < sampleRate;
            }
        }
    }
}
