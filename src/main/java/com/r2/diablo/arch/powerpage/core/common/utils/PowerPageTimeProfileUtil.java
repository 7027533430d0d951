package com.r2.diablo.arch.powerpage.core.common.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

/**
 * PowerPage性能埋点工具类（支持单页面全流程记录）
 */
public class PowerPageTimeProfileUtil {
    public static transient IpChange $ipChange;
    /**
     * PowerPage生命周期阶段枚举
     */
    public enum PPStage {
        powerpage_load_start,
        powerpage_load_query_data,        // 数据请求
        powerpage_load_parse_data,        // 数据解析
        powerpage_load_find_template,   // 模板查找
        powerpage_load_render,         // 页面渲染
        powerpage_load_finish
    }

    /**
     * 性能数据回调接口
     */
    public interface Reporter {
        /**
         * 上报某个阶段的耗时
         * @param bizName 业务名称
         * @param pageName 页面名称
         * @param templateName 模板名称
         * @param sourceType 数据类型
         * @param stage 阶段名称
         * @param costMillis 耗时(ms)
         */
        void report(String bizName, String pageName, String templateName,  String sourceType, String stage, long costMillis);
    }

    public static Reporter reporter;
    public static final HashMap<PPStage, Long> stageTimes = new HashMap<>();

    // 当前页面上下文信息 (用于上报)
    public static String bizName;
    public static String pageName;
    public static String templateName;
    public static String sourceType;

    public static boolean silent = true;

    /**
     * 设置数据上报回调
     */
    public static void setReporter(Reporter newReporter) {
        reporter = newReporter;
    }

    public static void markStageStart(PPStage stage, String tag) {

        if(!silent){
            UnifyLog.log("PP_Performance","开始-" + stage + ": " + tag);
        }
        stageTimes.put(stage, System.currentTimeMillis());
    }

    /**
     * 开启一次全新的页面性能监控流程 (重置数据)
     *
     * @param bizName 业务名称
     * @param pageName 页面名称
     * @param templateName 模板名称
     * @param sourceType 数据类型
     */
    public static void startProfile(String bizName, String pageName, String templateName, String sourceType) {
        stageTimes.clear();
        PowerPageTimeProfileUtil.bizName = bizName;
        PowerPageTimeProfileUtil.pageName = pageName;
        PowerPageTimeProfileUtil.templateName = templateName;
        PowerPageTimeProfileUtil.sourceType = sourceType;
        stageTimes.put(PPStage.powerpage_load_start, System.currentTimeMillis());
    }

    /** A page starts loading: a new profile for its code, spm, biz and data source. */
    public static void markLoadStart(String pageCode, String spm, String biz, String source) {
        startProfile(biz, pageCode, spm, source);
    }

    /**
     * 记录某个阶段的耗时
     *
     * @param stage   阶段类型 (如 PPStage.powerpage_load_render)
     * @param tag     自定义标签
     */
    public synchronized static void recordStage(PPStage stage, String tag) {
        long end = System.currentTimeMillis();

        // 1. 渲染结束逻辑 (特殊处理：计算总耗时)
        if (stage == PPStage.powerpage_load_finish) {
            Long start = stageTimes.get(PPStage.powerpage_load_start);
            if (start != null && start > 0) {
                long total = end - start;

                // 打印日志
                if(!silent){
                    UnifyLog.log("PP_Performance","整个过程总耗时: " + total);
                }
                // 上报数据
                if (reporter != null) {
                    // 渲染完成后，stage参数传 powerpage_load_finish，耗时传总时间
                    reporter.report(bizName, pageName, templateName,sourceType, String.valueOf(stage), total);
                }
            }
        } else {
            // 2. 普通阶段逻辑
            Long start = stageTimes.get(stage);
            if (start != null) { // 注意：这里允许 start 为 0，虽然 System.currentTimeMillis 一般不为0
                long cost = end - start;

                // 打印日志
                if(!silent){
                    UnifyLog.log("PP_Performance","结束 " + stage + ", 耗时: " + cost);
                }
                // 上报数据
                if (reporter != null) {
                    reporter.report(bizName, pageName, templateName, sourceType, String.valueOf(stage), cost);
                }
            }
        }
    }

}
