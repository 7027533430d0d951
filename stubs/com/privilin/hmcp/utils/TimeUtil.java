/* Stand-in for the cloud-play SDK (hmcp, not served): timestamps of the connection steps. */
package com.privilin.hmcp.utils;

public class TimeUtil {
    public static volatile long ConfigRequst;
    public static volatile long ConfigRespone;
    public static volatile long CloudPoneInfoRequst;
    public static volatile long CloudPoneInfoRespone;
    public static volatile long ConnectRequst;
    public static volatile long RefreshRequst;
    public static volatile long Access;
}
