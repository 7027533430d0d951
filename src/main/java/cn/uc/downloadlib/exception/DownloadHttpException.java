/*
 * Download exception for HTTP failures that adds the current url, the origin url and the
 * accumulated request history to the base error fields. Subclass setters return the subclass, so a
 * chain should call them before base setters like setErrorCode. Calling them after would leave
 * only base methods available.
 */
package cn.uc.downloadlib.exception;

import androidx.annotation.Nullable;

import cn.uc.downloadlib.parameter.RequestInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadHttpException extends BaseDownloadException {
    public String url;
    public String originUrl;
    public List<RequestInfo> requestList;

    public DownloadHttpException() {
    }

    public DownloadHttpException(int errorCode, int httpCode, String errorMsg) {
        super(errorCode, httpCode, errorMsg);
    }

    public static DownloadHttpException build() {
        return new DownloadHttpException();
    }

    /**
     * @return origin url
     */
    public String getOriginUrl() {
        return originUrl;
    }

    /**
     * @return request list
     */
    @Nullable
    public List<RequestInfo> getRequestList() {
        return requestList;
    }

    /**
     * @return current url
     */
    public String getUrl() {
        return url;
    }

    public DownloadHttpException setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
        return this;
    }

    /**
     * Appends rather than replaces, and it creates the list only on the first non-null call. A
     * null argument is ignored. Example: lists of 2 and then 3 entries leave 5. It returns void,
     * so it ends a chain.
     */
    public void setRequestList(List<RequestInfo> list) {
        if (list != null) {
            if (requestList == null) {
                requestList = new ArrayList<>(list.size());
            }
            requestList.addAll(list);
        }
    }

    public DownloadHttpException setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        // Prints requestList under the label urlList and omits the base error code, HTTP code and
        // message.
        return "DownloadHttpException{" +
                "url='" + url + '\'' +
                ", originUrl='" + originUrl + '\'' +
                ", urlList=" + requestList +
                '}';
    }
}
