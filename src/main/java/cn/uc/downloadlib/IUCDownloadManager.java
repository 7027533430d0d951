package cn.uc.downloadlib;

import android.content.Context;

import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.TaskInfo;

import cn.uc.downloadlib.listener.DownloadListener;
import cn.uc.downloadlib.parameter.SdkInfo;
import cn.uc.downloadlib.parameter.InitParam;
import cn.uc.downloadlib.parameter.ServerResource;
import cn.uc.downloadlib.parameter.TaskStatContainer;
import cn.uc.downloadlib.parameter.TaskParams;
import cn.uc.downloadlib.parameter.TaskIdResult;
import cn.uc.downloadlib.strategy.DownloadStrategy;
import cn.uc.downloadlib.task.DownloadTask;

import java.util.List;
import java.util.Map;

/**
 * IUCDownloadManager UC Download module interface, contains the Manager methods.
 */
public interface IUCDownloadManager {

    /**
     * UCDownloadSDK 初始化方法
     * @param context 宿主中的一个 Context 对象
     * @param initManagerParam 初始化参数
     * @return 下载库初始化结果
     */
    int init(Context context, InitParam initManagerParam);

    /**
     * 终止 UC 下载库可能正在进行的操作
     * @return 是否正常处理
     */
    int unInit();

    /**
     * 设置全局监听器
     * @param listener 全局监听器
     */
    void addGlobalListener(DownloadListener listener);

    /**
     * 删除全局监听器
     * @param listener 全局监听器
     */
    void removeGlobalListener(DownloadListener listener);

    /**
     * 创建任务
     * @param taskRequest 请求信息
     * @param responseListener 请求回调监听器
     * @return 任务创建结果
     */
    int createTask(TaskParams taskRequest, TaskIdResult responseListener);

    /**
     * 通过任务 ID 获取下载任务
     * @param taskId 任务 ID
     * @return 任务信息
     */
    DownloadTask getDownloadTask(long taskId);

    /**
     * 获取所有下载任务的信息
     * @return 任务列表
     */
    List<DownloadTask> getAllDownloadTask();

    /**
     * 启动任务
     * @param taskId 任务ID
     * @return 启动结果
     */
    int startTask(long taskId);

    /**
     * 停止任务
     * @param taskId 任务ID
     * @return 停止结果
     */
    int stopTask(long taskId);

    /**
     * 删除任务
     * @param taskId 任务ID
     * @return 删除结果
     */
    int releaseTask(long taskId);

    /**
     * 恢复任务到初始状态
     * @param taskId 任务ID
     * @return 任务恢复结果
     */
    int resetTask(long taskId);

    /**
     * 清理文件接口
     * @param path 文件所有路径
     * @return 删除结果
     */
    int deleteDownloadFile(String path);

    /**
     * 添加服务器资源
     * @param taskId 任务ID
     * @param resource 资源信息
     * @return 资源添加结果
     */
    int addServerResource(long taskId, ServerResource resource);

    /**
     * 删除指定类型的服务器资源
     * @param taskId 任务ID
     * @param resourceType 资源类型
     * @return 资源删除结果
     */
    int removeServerResource(long taskId, Constant.ResourceType resourceType);

    /**
     * 设置 HTTPS 映射
     * @param newMap HTTPS映射信息
     * @return 设置结果
     */
    int setHttpsMap(Map<String, String> newMap);

    /**
     * 设置强制无 DNS 解析域名映射列表
     * @param newMap host映射列表
     * @return 设置结果
     */
    int setNoDNSMap(Map<String, String> newMap);

    /**
     * 设置 Content-Type 黑名单
     * @param taskId 任务ID
     * @param list 名单列表
     * @return 设置结果
     */
    int setContentTypeBlacklist(long taskId, List<String> list);

    /**
     * 获取 SDK 支持的 API 层版本
     * @param apiVersionListener 外部结果回调方法
     * @return 状态
     */
    int getSdkVersion(SdkInfo apiVersionListener);

    /**
     * 获取管理器运行状态
     * @return 状态
     */
    Constant.ManagerStatus getManagerStatus();

    /**
     * 获得当前状态下的统计信息
     * @param stat 统计信息
     * @return 状态
     */
    int getAllStat(TaskStatContainer stat);

    /**
     * 获取指定任务的状态信息
     * @param taskId 任务ID
     * @param stat 任务信息
     * @return 状态
     */
    int getTaskStat(long taskId, Map<String, String> stat);

    /**
     * 获取任务信息
     * @param taskId 任务ID
     * @param taskInfo 任务信息
     * @return 状态
     */
    int getTaskInfo(long taskId, TaskInfo taskInfo);

    /**
     * 开启或关闭日志功能
     * @param swi 是否开启日志
     * @return 状态
     */
    int setLogSwitch(boolean swi);

    /**
     * 切换下载模式
     * @param mode 下载模式
     */
    void switchDownloadMode(int mode);

    /**
     * 设置自定义的下载策略选择器
     *
     * @param type             类型
     * @param strategySelector 策略选择器
     */
    void setCustomDownloadStrategy(int type, DownloadStrategy strategySelector);
}
