package cn.uc.downloadlib.parameter;

import java.util.Map;

/**
 * One place a task can fetch its file from: the original URL, its https form, or an IP address standing for the
 * original host (connected without DNS, the host kept as Host header).
 */
public class ServerResource {
    public String url;
    public Constant.ResourceType resourceType = Constant.ResourceType.RES_TYPE_ORIGINAL;
    public Map<String, String> headers;
    public String cookie;
    public String referer;
    public int flag;
    public TaskExtra extraParams;

    public ServerResource() {
    }

    public ServerResource(String url, Map<String, String> headers, String cookie, String referer,
                          Constant.ResourceType resourceType, int flag) {
        this.url = url;
        this.headers = headers;
        this.cookie = cookie;
        this.referer = referer;
        this.resourceType = resourceType;
        this.flag = flag;
    }

    public void setExtraParams(TaskExtra extraParams) {
        this.extraParams = extraParams;
    }
}
