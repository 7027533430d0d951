/*
 * Wraps a single StatisticsRegulator in a bean with a getter and a setter; nothing else is stored
 * or computed.
 */
package com.gallafen.mall.common.bean.modules;

import com.gallafen.commonlibrary.bean.StatisticsRegulator;

public class Performance {

    public StatisticsRegulator statisticPoint;

    public StatisticsRegulator getStatisticPoint() {
        return statisticPoint;
    }

    public void setStatisticPoint(StatisticsRegulator statisticPoint) {
        this.statisticPoint = statisticPoint;
    }
}
