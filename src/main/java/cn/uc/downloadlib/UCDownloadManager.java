/*
 * Entry point that hands out the download manager through the IUCDownloadManager interface, with
 * version strings.
 */
package cn.uc.downloadlib;

import cn.uc.downloadlib.logic.UCDownloadManagerImpl;

/**
 * 下载库入口类，提供构建 IUCDownloadManager 的方法
 */
public final class UCDownloadManager {

    public static final String VERSION = "2.5.5.9";
    public static final String BUILD = String.valueOf(220315093525L);

    /**
     * 获取下载管理类，初始化后，使用 IUCDownloadManager 执行各种操作。
     * @return 管理类
     */
    public static IUCDownloadManager getInstance(){
        // Each call delegates to UCDownloadManagerImpl.getInstance() and returns its result
        // unchanged.
        return UCDownloadManagerImpl.getInstance();
    }
}
