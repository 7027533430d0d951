package cn.uc.downloadlib.parameter;

import cn.uc.downloadlib.listener.DownloadListener;

import java.util.Map;

/**
 * A download to create: the URL, the folder and file name to save to, and optional request headers, cookie,
 * referer, user agent, engine settings, creation mode (a new download, or the continuation of an earlier one)
 * and listeners.
 */
public class TaskParams {
    public String url;
    public String savePath;
    public String fileName;
    public TaskExtra extra;
    public String userAgent;
    public Map<String, String> headers;
    public String cookie;
    public String referer;
    public Map<String, String> taskConfig;
    public Constant.CreateTaskMode taskMode = Constant.CreateTaskMode.CONTINUE_TASK;
    public DownloadListener listener;
    public DownloadListener observer;
}
