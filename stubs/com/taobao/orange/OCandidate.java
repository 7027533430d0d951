/* Stand-in for the Orange remote-configuration SDK (not served): a client value (e.g. the channel) that
 * configuration conditions are matched against with its compare. */
package com.taobao.orange;

public class OCandidate {
    private final String key;
    private final String clientVal;
    private final ICandidateCompare compare;

    public OCandidate(String key, String clientVal, ICandidateCompare compare) {
        this.key = key;
        this.clientVal = clientVal;
        this.compare = compare;
    }

    public String getKey() {
        return key;
    }
}
