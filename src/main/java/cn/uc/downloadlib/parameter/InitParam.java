package cn.uc.downloadlib.parameter;

import java.util.Map;

/**
 * What the download manager is started with: the host's ids, how connections are opened (null: directly), the
 * engine settings, the folder for config files and which statistics are collected.
 */
public class InitParam {
    public String instanceId;
    public String appVersion;
    public String flag;
    public ConnectionCreator connectionCreator;
    public Map<String, String> config;
    public String filePathConfig;
    public boolean zeroHeaderStatistics;
    public boolean validPingStatistics;
    public boolean sdStatistics = true;
}
