package com.taobao.monitor.terminator.ui;

import androidx.annotation.Keep;

import h.z.j.l.i.b;
import h.z.j.l.i.c;
import h.z.j.l.i.e_2;

/**
 *
 * @Description:
 * 单一辅助判断类
 *
 */
@Keep
public interface UiAnalyzer extends b, e_2<c> {
}
