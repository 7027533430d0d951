package com.gallafen.mall.upgrade;

/**
 * 升级管理器接口
 */
public interface IUpgradeManager {

    /**
     * 检查升级
     *
     * @param  updateMode 升级模式
     */
    public void checkUpgrade(final int updateMode);
}
