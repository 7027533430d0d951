/* Stand-in for the live SDK (taolive, not served): the answer of a request, as the network adapter hands it back. */
package com.taobao.taolive.sdk.adapter.network;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class NetResponse implements Serializable {
    public String api;
    public String v;
    public String retCode;
    public String retMsg;
    public String responseCode;
    public JSONObject dataJsonObject;
    public Map<String, List<String>> headerFields;
    public byte[] bytedata;
}
