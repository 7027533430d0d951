package com.gallafen.commonlibrary.bean;

import java.util.List;

/**
 * Per statistics point: whether it is switched on, for which app versions, and how it is sampled.
 */
public class StatisticsRegulator {
    private List<Regulator> pointList;

    public List<Regulator> getPointList() {
        return pointList;
    }

    public static class Regulator {
        private String point;
        private String versions;
        private boolean open;
        private int maxSample;
        private int sampleRate;

        public String getPoint() {
            return point;
        }

        public String getVersions() {
            return versions;
        }

        public boolean isOpen() {
            return open;
        }

        public int getMaxSample() {
            return maxSample;
        }

        public int getSampleRate() {
            return sampleRate;
        }
    }
}
