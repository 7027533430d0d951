/*
 * Holds the state of one APK update and sorts the server's remindStrategy into dialog, forced,
 * silent and notify-only modes, each test also checking UpdateUtils.getUpdateType(). updateData
 * must be assigned before any of the four tests is called, since each reads it directly. The other
 * public fields are plain flags and text for callers to fill.
 */
package com.taobao.update.apk;

import com.taobao.update.framework.UpdateContext;
import com.taobao.update.util.UpdateUtils;

public class ApkUpdateContext extends UpdateContext {

  /**
   * 原始更新信息
   */
  public MainUpdateData updateData;

  /**
   * 是否需要弹窗
   *
   * @return boolean
   */
  public boolean shouldShowDialog() {
    // Strategy 3 or 5 shows a dialog only when the update type is not 2; under type 2, 3 counts as
    // forced and 5 as silent.
    if (2 != UpdateUtils.getUpdateType() && (3 == updateData.remindStrategy || 5 == updateData.remindStrategy))
    {
      return true;
    }

    return (2 == UpdateUtils.getUpdateType() && 8 == updateData.remindStrategy);
  }

  /**
   * 是否强制更新
   *
   * @return boolean
   */
  public boolean isForceUpdate() {
    // Strategy 2 is forced whatever the update type is.
    if (2 == updateData.remindStrategy) {
      return true;
    }
    return 2 == UpdateUtils.getUpdateType() && 3 == updateData.remindStrategy;
  }

  /**
   * 是否静默更新
   *
   * @return boolean
   */
  public boolean isSilentUpdate() {

    // Strategy 6 is always silent; 4 and 5 are silent only under update type 2.
    if (6 == updateData.remindStrategy) {
      return true;
    }
    return 2 == UpdateUtils.getUpdateType() && (4 == updateData.remindStrategy || 5 == updateData.remindStrategy);


  }

  /**
   * 是否不再提醒
   *
   * @return boolean
   */
  public boolean isNotifyOnly() {
    // Strategy 7 always notifies only; 4 and 8 do so outside update type 2, while under type 2
    // they map to silent and dialog.
    if (7 == updateData.remindStrategy) {

      return true;
    }
    return 2 != UpdateUtils.getUpdateType() && (4 == updateData.remindStrategy || 8 == updateData.remindStrategy);

  }


  public boolean checked;
  /**
   * 是否被忽略
   */
  public boolean ignored;
  /**
   * 是否强制更新
   */
  public boolean forced;
  /**
   * 更新提示
   */
  public String message;
  /**
   * 通知消息类型
   */
  public NotifyPolicy notifyPolicy = NotifyPolicy.DEFAULT;
  /**
   * 是否通过通知栏通知
   */
  public Boolean notifyEnabled = false;

  public ApkUpdateContext() {
    NotifySource source = NotifySource.UPDATE;
  }

  /**
   * 通知来源: 通过更新通知
   */
  public static enum NotifySource {
    UPDATE
  }

  /**
   * 通知策略定义
   */
  public static enum NotifyPolicy {
    DEFAULT, SCENCE
  }
}
