/*
 * Builds job-queue Configuration objects through one shared helper. The two public methods differ
 * only in the maximum consumer count: processors plus one for CPU-heavy work, and twice the
 * processors plus one for I/O-heavy work.
 */
package com.gallafen.mall.jobqueue;

import android.app.Application;

import com.birbit.android.jobqueue.config.Configuration;

public class JobConfigurations {

    public static Configuration getCPUIntensiveConfiguration(Application application) {
        // With 4 processors this gives at least 1 and at most 5 consumers, a load factor of 3 and
        // a 60 second keep-alive.
        return getConfiguration(application, 1, Runtime.getRuntime().availableProcessors() + 1, 3, 60);
    }

    public static Configuration getIOIntensiveConfiguration(Application application) {
        // With 4 processors the maximum is 4 * 2 + 1 = 9 consumers.
        return getConfiguration(application, 1, Runtime.getRuntime().availableProcessors() * 2 + 1, 3, 60);
    }

    private static Configuration getConfiguration(Application application,
                                                  int minConsumer,
                                                  int maxConsumer,
                                                  int loadFactor,
                                                  int keepAliveSeconds) {

        Configuration.Builder bulder = new Configuration.Builder(application);
        bulder.minConsumerCount(minConsumer);
        bulder.maxConsumerCount(maxConsumer);
        bulder.loadFactor(loadFactor);
        bulder.consumerKeepAlive(keepAliveSeconds);
        Configuration configuration = bulder.build();
        return configuration;
    }

}
