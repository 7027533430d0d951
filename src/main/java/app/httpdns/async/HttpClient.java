package app.httpdns.async;

/**
 * Description:同步http请求基本的接口
 */
public interface HttpClient {
    //根据url 和 参数进行post请求
    public String post(String url, String params);
}
