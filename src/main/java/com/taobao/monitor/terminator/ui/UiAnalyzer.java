package com.taobao.monitor.terminator.ui;

import androidx.annotation.Keep;

import com.taobao.monitor.terminator.analysis.AnalysisResult;
import com.taobao.monitor.terminator.analysis.Analyzer;
import com.taobao.monitor.terminator.analysis.ResultProvider;

/**
 *
 * @Description:
 * 单一辅助判断类
 *
 */
@Keep
public interface UiAnalyzer extends Analyzer, ResultProvider<AnalysisResult> {
}
