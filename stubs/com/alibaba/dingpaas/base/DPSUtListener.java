/* Stand-in for the DingPaaS messaging engine (native SDK, not served): statistics reports of the engine. */
package com.alibaba.dingpaas.base;

import java.util.ArrayList;
import java.util.HashMap;

public interface DPSUtListener {
    void onCountReport(String module, String name, double value, HashMap<String, String> options);

    void onFailReport(String module, String name, int errCode, String errMessage, HashMap<String, String> options);

    void onStatRegister(String module, String name, ArrayList<String> hashNames, ArrayList<String> args);

    void onStatReport(String module, String name, HashMap<String, String> entries, HashMap<String, Double> info);

    void onSuccessReport(String module, String name, HashMap<String, String> options);
}
