/*
 * Reports each Apache HttpClient response to Stetho's network inspector and then puts the body
 * back so the caller can still read it. process looks up the request id, the original request and
 * the body helper stored in the HttpContext under the current thread's id. It reports the headers
 * through StethoNetworkResponse, buffers the whole body, and hands the reporter a copy in which
 * the JSON field data is URL-decoded, using StethoResponse as the Gson shape for that rewrite.
 * Every method first offers its call to $ipChange through AndroidInstantRuntime and runs its own
 * body only when that is not supported.
 */
package com.gallafen.mall.common.http.stetho;

import base.core.data.util.ResponseDataTransformer;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.facebook.stetho.inspector.network.DefaultResponseHandler;
import com.facebook.stetho.inspector.network.NetworkEventReporter;
import com.facebook.stetho.inspector.network.NetworkEventReporterImpl;
import com.facebook.stetho.inspector.network.RequestBodyHelper;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;

import javax.annotation.Nullable;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.EntityEnclosingRequestWrapper;
import org.apache.http.protocol.HttpContext;

/**
 * 将响应上报给Stetho的响应拦截器
 */
public class InspectorResponse implements HttpResponseInterceptor {
  /**
   * When AndroidInstantRuntime.support accepts this field and a method's key, that method returns
   * what ipc$dispatch gives, called with this and the arguments, instead of running its own code;
   * the nested classes' fields work the same way for their methods.
   */
  public static transient IpChange $ipChange;

  /**
   * 网络事件上报器
   */
  public static final NetworkEventReporter reporter = NetworkEventReporterImpl.get();

  /**
   * 网络响应返回参数
   */
  public static class StethoResponse {

    public static transient IpChange $ipChange;  

    /**
     * 应答状态
     */
    public Integer stateCode;

    /**
     * 应答说明
     */
    public String message;

    /**
     * 返回数据
     */
    public String data;

    /**
     * 返回请求唯一标识
     */
    public String requestId;

    /**
     * 是否成功
     */
    public Boolean getIsSucc() {
      // Success means stateCode is exactly 20000000; the null check comes first because comparing
      // unboxes the Integer, so a code absent from the JSON, or one such as 200, gives false.
      if (AndroidInstantRuntime.support($ipChange, "1105383827")) {
        return (Boolean) $ipChange.ipc$dispatch("1105383827", new Object[]{this});
      } else if (stateCode != null && 20000000 == stateCode) {
        return true;
      } else {
        return false;
      }
    }

    public String getMessage() {
      if (AndroidInstantRuntime.support($ipChange, "2055149375")) {
        return (String) $ipChange.ipc$dispatch("2055149375", new Object[]{this});
      } else {
        return message;
      }
    }

    public String getData() {
      if (AndroidInstantRuntime.support($ipChange, "-1206359896")) {
        return (String) $ipChange.ipc$dispatch("-1206359896", new Object[]{this});
      } else {
        // Returns the field after ResponseDataTransformer.transform rather than the raw value, so
        // process URL-decodes the transformed text and stores that back with setData.
        return ResponseDataTransformer.transform(data);
      }
    }

    public String getRequestId() {
      if (AndroidInstantRuntime.support($ipChange, "1876001922")) {
        return (String) $ipChange.ipc$dispatch("1876001922", new Object[]{this});
      } else {
        return requestId;
      }
    }

    public Integer getStateCode() {
      if (AndroidInstantRuntime.support($ipChange, "201342449")) {
        return (Integer) $ipChange.ipc$dispatch("201342449", new Object[]{this});
      } else {
        return stateCode;
      }
    }

    public void setMessage(String message) {
      if (AndroidInstantRuntime.support($ipChange, "1963834903")) {
        $ipChange.ipc$dispatch("1963834903", new Object[]{this, message});
      } else {
        this.message = message;
      }
    }

    public void setData(String data) {
      if (AndroidInstantRuntime.support($ipChange, "964792118")) {
        $ipChange.ipc$dispatch("964792118", new Object[]{this, data});
      } else {
        this.data = data;
      }
    }

    public void setRequestId(String requestId) {
      if (AndroidInstantRuntime.support($ipChange, "356279860")) {
        $ipChange.ipc$dispatch("356279860", new Object[]{this, requestId});
      } else {
        this.requestId = requestId;
      }
    }

    public void setStateCode(Integer stateCode) {
      if (AndroidInstantRuntime.support($ipChange, "133039713")) {
        $ipChange.ipc$dispatch("133039713", new Object[]{this, stateCode});
      } else {
        this.stateCode = stateCode;
      }
    }
  }

  /**
   * Adapts one request and response pair to Stetho's InspectorResponse view, reading headers and
   * status from the wrapped HttpResponse on each call rather than keeping copies.
   */
  public static class StethoNetworkResponse implements NetworkEventReporter.InspectorResponse {
    public static transient IpChange $ipChange;

    public final String requestId;

    public final HttpRequest request;

    public final HttpResponse response;

    public StethoNetworkResponse(String requestId, HttpRequest request, HttpResponse response) {
      this.requestId = requestId;
      this.request = request;
      this.response = response;
    }

    /**
     * Unique ID associated with the connection that was used to issue this HTTP request.
     */
    @Override
    public int connectionId() {
      if (AndroidInstantRuntime.support($ipChange, "-1482216922")) {
        return (int) $ipChange.ipc$dispatch("-1482216922", new Object[]{this});
      } else {
        // The request id doubles as the connection id, so it must be decimal int text such as "7";
        // anything else makes parseInt throw NumberFormatException.
        return Integer.parseInt(requestId);
      }
    }

    /**
     * Whether the connection was reused. Only matters if {@link #connectionId()} is non-zero.
     */
    @Override
    public boolean connectionReused() {
      if (AndroidInstantRuntime.support($ipChange, "-710816190")) {
        return (boolean) $ipChange.ipc$dispatch("-710816190", new Object[]{this});
      } else {
        // Connections are always reported as not reused, and responses below as not coming from a
        // disk cache.
        return false;
      }
    }

    /**
     * Whether the response came back from a disk-based cache, false otherwise.
     */
    @Override
    public boolean fromDiskCache() {
      if (AndroidInstantRuntime.support($ipChange, "1222859559")) {
        return (boolean) $ipChange.ipc$dispatch("1222859559", new Object[]{this});
      } else {
        return false;
      }
    }

    /**
     * Name of the header associated with the supplied {@code index}.
     */
    @Override
    public String headerName(int index) {
      if (AndroidInstantRuntime.support($ipChange, "362490993")) {
        return (String) $ipChange.ipc$dispatch("362490993", new Object[]{this, index});
      } else {
        // index runs from 0 to headerCount() minus 1 over getAllHeaders, and each call fetches the
        // header array again.
        return response.getAllHeaders()[index].getName();
      }
    }

    /**
     * Value of the header associated with the supplied {@code index}.
     */
    @Override
    public String headerValue(int index) {
      if (AndroidInstantRuntime.support($ipChange, "55687863")) {
        return (String) $ipChange.ipc$dispatch("55687863", new Object[]{this, index});
      } else {
        return response.getAllHeaders()[index].getValue();
      }
    }

    /**
     * Fetch the first header value with the supplied {@code name}.
     *
     * @param name Desired header name.
     * @return The first header value or {@code null} if missing.
     */
    @Override
    @Nullable
    public String firstHeaderValue(String name) {
      if (AndroidInstantRuntime.support($ipChange, "-1960770114")) {
        return (String) $ipChange.ipc$dispatch("-1960770114", new Object[]{this, name});
      } else {
        Header header = response.getFirstHeader(name);
        return header != null ? header.getValue() : null;
      }
    }

    /**
     * Opaque identifier corresponding to the associated request.
     */
    @Override
    public String requestId() {
      if (AndroidInstantRuntime.support($ipChange, "1373194892")) {
        return (String) $ipChange.ipc$dispatch("1373194892", new Object[]{this});
      } else {
        return requestId;
      }
    }

    /**
     * Total number of HTTP headers associated with this response.
     */
    @Override
    public int headerCount() {
      if (AndroidInstantRuntime.support($ipChange, "-1829895985")) {
        return (int) $ipChange.ipc$dispatch("-1829895985", new Object[]{this});
      } else {
        return response.getAllHeaders().length;
      }
    }

    /**
     * HTTP status code as sent from the server.
     */
    @Override
    public int statusCode() {
      if (AndroidInstantRuntime.support($ipChange, "1702967744")) {
        return (int) $ipChange.ipc$dispatch("1702967744", new Object[]{this});
      } else {
        return response.getStatusLine().getStatusCode();
      }
    }

    /**
     * Human-readable HTTP status; always an empty string here.
     */
    @Override
    public String reasonPhrase() {
      if (AndroidInstantRuntime.support($ipChange, "1913798225")) {
        return (String) $ipChange.ipc$dispatch("1913798225", new Object[]{this});
      } else {
        return "";
      }
    }

    /**
     * Fully-qualified URL of this resource.
     */
    @Override
    public String url() {
      if (AndroidInstantRuntime.support($ipChange, "-41734991")) {
        return (String) $ipChange.ipc$dispatch("-41734991", new Object[]{this});
      } else {
        // Requires the request to be an EntityEnclosingRequestWrapper whose original request is an
        // HttpPost; the URL comes from that original request's URI, not from the wrapper.
        HttpPost mBase = (HttpPost) ((EntityEnclosingRequestWrapper) request).getOriginal();
        return mBase.getURI().toString();
      }
    }
  }

  @Override
  public void process(HttpResponse httpResponse, HttpContext httpContext) throws HttpException, IOException {
    // When the call is dispatched, the response is neither reported nor rebuffered here.
    if (AndroidInstantRuntime.support($ipChange, "-181040222")) {
      $ipChange.ipc$dispatch("-181040222", new Object[]{this, httpResponse, httpContext});
      return ;
    }
    // With the reporter disabled this returns before the context entry is read or removed, and the
    // body is left untouched.
    if (!reporter.isEnabled()) return;
    // Per-request data lives in a HashMap stored under the current thread id as text, so thread 42
    // gives key "42"; this must run on the same thread, after a request-side step has stored the
    // keys requestBodyHelper, requestId and request.
    String thread_id = String.valueOf(Thread.currentThread().getId());
    RequestBodyHelper requestBodyHelper = (RequestBodyHelper) ((HashMap) httpContext.getAttribute(thread_id)).get("requestBodyHelper");

    String requestId = (String) ((HashMap) httpContext.getAttribute(thread_id)).get("requestId");
    HttpRequest httpRequest = (HttpRequest) ((HashMap) httpContext.getAttribute(thread_id)).get("request");
    // Removing the entry keeps a later exchange on the same thread from picking up this request's
    // data.
    httpContext.removeAttribute(thread_id);

    // Request body bytes are reported as sent only here, once a response exists and the helper
    // holds a body.
    if (requestBodyHelper != null && requestBodyHelper.hasBody()) {
      requestBodyHelper.reportDataSent();
    }

    StethoNetworkResponse stethoNetworkResponse = new StethoNetworkResponse(requestId, httpRequest, httpResponse);
    // Headers go to the reporter before the body is read, so the body reported later under the
    // same request id follows them.
    reporter.responseHeadersReceived(stethoNetworkResponse);

    HttpEntity entity = httpResponse.getEntity();
    String contentType = null;
    InputStream inputStream = null;
    if (entity != null) {
      contentType = entity.getContentType() != null ? entity.getContentType().getValue() : null;
      inputStream = entity.getContent();
    }
    // With no entity or no content stream there is nothing more to report, and the response keeps
    // its entity.
    if (inputStream == null) return;

    ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
    int temp = -1;
    byte[] buffers = new byte[1024];

    // Drains the whole body into memory in chunks of up to 1024 bytes; after this the original
    // stream is spent.
    while ((temp = inputStream.read(buffers)) > -1) {
      arrayOutputStream.write(buffers, 0, temp);
    }

    // 将返回的数据转换成对应的实体类
    String s_json = new String(arrayOutputStream.toByteArray(), "UTF-8");
    // The rewrite only changes what the inspector shows: Gson writes back just the four fields,
    // dropping any other JSON keys, while the caller later gets the bytes as received.
    Gson gson = new Gson();
    InputStream in;
    try {
      // A body that is not valid JSON for this shape makes fromJson throw a RuntimeException,
      // which is caught below, and the inspector then gets the raw bytes.
      StethoResponse stethoResponse = gson.fromJson(s_json, StethoResponse.class);
      if (stethoResponse != null && stethoResponse.getData() != null) {
        // Only data is URL-decoded, so for example a%20b shows as a b in the inspector.
        stethoResponse.setData(URLDecoder.decode(stethoResponse.getData()));
      }
      in = new ByteArrayInputStream(gson.toJson(stethoResponse).getBytes());
    } catch (RuntimeException e) {
      in = new ByteArrayInputStream(arrayOutputStream.toByteArray());
    }

    // interpretResponseStream wraps the copy so that DefaultResponseHandler records what is read
    // from it under this request id; a null result means there is nothing to drain.
    InputStream peekableInputStream = reporter.interpretResponseStream(requestId, contentType, null, in, new DefaultResponseHandler(reporter, requestId));
    if (peekableInputStream != null) {
      while (true) {
        // Ensure all of the data from the peekable stream has been read so that the
        // data is actually logged.
        if (peekableInputStream.read() == -1) {
          break;
        }
        // Each pass consumes one byte in the check above and up to 1024 more here, until read()
        // reports end of stream.
        peekableInputStream.read(buffers);
      }
    }
    // 原始响应体已被读完，重新放回一个可重复读取的实体
    InputStreamEntity inputStreamEntity = new InputStreamEntity(new ByteArrayInputStream(arrayOutputStream.toByteArray()), arrayOutputStream.size());
    // The new entity is built from the same buffered bytes with their exact count as length, so
    // downstream readers see the body as received, not the decoded inspector copy.
    httpResponse.setEntity(new BufferedHttpEntity(inputStreamEntity));
  }
}
