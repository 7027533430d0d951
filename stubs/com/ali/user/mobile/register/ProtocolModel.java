/* Stand-in for the maker's login SDK (not served): the agreements a registration shows, title to url. */
package com.ali.user.mobile.register;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProtocolModel {
    public String protocolTitle;
    public Map<String, String> protocolItems = new LinkedHashMap<>();
}
