/* Stand-in for the mtop SDK's MtopStatistics (the maker's network SDK, not served): what the stand-in records of
 * one call: the trace id the gateway answered in its "EagleEye-TraceId" header, if any. */
package mtopsdk.mtop.util;

public class MtopStatistics {
    public String eagleEyeTraceId;
}
