/*
 * Sends a blocking POST and returns the reply body as a UTF-8 string. A Builder supplies timeouts,
 * their unit and the content type; the constructor turns the timeouts into milliseconds, and post
 * applies them to a fresh HttpURLConnection on each call. IOExceptions leave post unchecked
 * through sneakyThrow.
 */
package app.httpdns.async;

import app.httpdns.client.util.IoUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * Description:同步http请求的客户端，
 * 用HttpPostClient.newBuilder().build()创建实例
 */
public class HttpPostClient implements HttpClient {

    public int connectTimeout = -1;
    public int readTimeout = -1;
    public String contentType;


    public HttpPostClient(TimeUnit timeUnit, int connectTimeout, int readTimeout, String contentType) {
        TimeUnit timeUnit1 = TimeUnit.MILLISECONDS;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        int j = 1;
        // Only SECONDS is scaled: the Builder default of 10000 with MILLISECONDS stays 10000 ms,
        // while SECONDS with 10 becomes 10000; any other unit is read as milliseconds.
        if (timeUnit == TimeUnit.SECONDS)
            j = 1000;
        this.connectTimeout = (j * connectTimeout);
        this.readTimeout = (j * readTimeout);
        this.contentType = contentType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String post(String url, String content) {
        DataOutputStream writer = null;
        InputStream in = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type", contentType);
            // Turns keep-alive off JVM-wide, for every later URL connection.
            System.setProperty("http.keepAlive", "false");
            connection.connect();
            writer = new DataOutputStream(connection.getOutputStream());
            writer.write(content.getBytes("UTF-8"));
            writer.flush();
            // Forces the request to be sent before the output stream is closed; a status of 400 or
            // more then makes getInputStream throw, which propagates as the IOException.
            connection.getResponseCode();
            writer.close();
            in = connection.getInputStream();
            byte[] responseData = IoUtils.readBytes(in);
            connection.disconnect();
            String strResponseData = new String(responseData, "UTF-8");
            return strResponseData;
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            // Closes the streams again on every exit path; errors from closing are ignored so they
            // cannot mask the result or the first exception.
            if (writer != null)
                try {
                    writer.close();
                } catch (Exception e1) {
                }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }

            }
        }
    }

    // post未声明受检异常，IOException原样抛给调用方
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static class Builder {

        /**
         * Only SECONDS changes how the Integer fields are read; these are unboxed in build, so a
         * null timeout throws there.
         */
        public TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        //连接超时时间
        public Integer connectTimeout = 10 * 1000;
        //读取数据超时时间
        public Integer readTimeout = 10 * 1000;
        //表单提交模式 默认是表单模式
        public String contentType = "application/x-www-form-urlencoded";

        public HttpPostClient build() {
            HttpPostClient postClient = new HttpPostClient(timeUnit, connectTimeout, readTimeout, contentType);
            return postClient;
        }
    }

}
