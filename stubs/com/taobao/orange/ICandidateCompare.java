/* Stand-in for the Orange remote-configuration SDK (not served): how a candidate's client value is compared
 * with a condition's server value. */
package com.taobao.orange;

public interface ICandidateCompare {
    boolean equals(String clientVal, String serverVal);

    boolean equalsNot(String clientVal, String serverVal);

    boolean greater(String clientVal, String serverVal);

    boolean greaterEquals(String clientVal, String serverVal);

    boolean less(String clientVal, String serverVal);

    boolean lessEquals(String clientVal, String serverVal);

    boolean fuzzy(String clientVal, String serverVal);

    boolean fuzzyNot(String clientVal, String serverVal);
}
