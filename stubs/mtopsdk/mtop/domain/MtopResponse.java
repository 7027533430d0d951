/* Stand-in for the mtop SDK's MtopResponse (the maker's network SDK, not served): one answer of the gateway, with
 * the body as bytes, its "ret" code ("CODE::message") split into retCode and retMsg, and its "data" object.
 * Codes the stand-in sets itself: ANDROID_SYS_NETWORK_ERROR (no answer) and ANDROID_SYS_JSONDATA_PARSE_ERROR
 * (an answer that is not the expected JSON). */
package mtopsdk.mtop.domain;

import mtopsdk.mtop.util.MtopStatistics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class MtopResponse implements java.io.Serializable {
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String PARSE_ERROR = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
    public static final String SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private int responseCode;
    private byte[] bytedata;
    private transient JSONObject dataJsonObject;
    private Map<String, List<String>> headerFields;
    private MtopStatistics mtopStat;

    public MtopResponse() {
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /** Fills api, v, retCode, retMsg and the data object from a gateway body; a body that isn't one is a parse error. */
    public void parse(byte[] body) {
        this.bytedata = body;
        try {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            api = json.optString("api", api);
            v = json.optString("v", v);
            JSONArray ret = json.optJSONArray("ret");
            String first = ret != null && ret.length() > 0 ? ret.optString(0, "") : "";
            int split = first.indexOf("::");
            retCode = split < 0 ? first : first.substring(0, split);
            retMsg = split < 0 ? "" : first.substring(split + 2);
            dataJsonObject = json.optJSONObject("data");
            if (dataJsonObject == null) {
                dataJsonObject = new JSONObject();
            }
            if (retCode.isEmpty()) {
                retCode = PARSE_ERROR;
                retMsg = "answer without ret";
            }
        } catch (JSONException | RuntimeException e) {
            retCode = PARSE_ERROR;
            retMsg = "answer is not JSON";
        }
    }

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getMappingCode() {
        return retCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public MtopStatistics getMtopStat() {
        return mtopStat;
    }

    public void setMtopStat(MtopStatistics mtopStat) {
        this.mtopStat = mtopStat;
    }

    public boolean isApiSuccess() {
        return retCode != null && retCode.startsWith("SUCCESS");
    }

    public boolean isSessionInvalid() {
        return SESSION_EXPIRED.equals(retCode);
    }

    public boolean isNetworkError() {
        return NETWORK_ERROR.equals(retCode);
    }

    public boolean isMtopSdkError() {
        return retCode != null && retCode.startsWith("ANDROID_SYS_") && !isNetworkError();
    }

    public boolean isExpiredRequest() {
        return "FAIL_SYS_REQUEST_EXPIRED".equals(retCode);
    }

    public boolean isApiLockedResult() {
        return "FAIL_SYS_API_LOCKED".equals(retCode);
    }

    /** Answers with HTTP status 410 to 419: the gateway refuses the caller for a while. */
    public boolean is41XResult() {
        return responseCode >= 410 && responseCode <= 419;
    }

    /** Any other FAIL_SYS_ code than an expired session, or an error of the stand-in itself. */
    public boolean isSystemError() {
        return retCode == null || (retCode.startsWith("FAIL_SYS_") && !isSessionInvalid()) || isMtopSdkError();
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + "]";
    }
}
