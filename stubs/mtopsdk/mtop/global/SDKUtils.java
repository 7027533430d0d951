/* Stand-in for the mtop SDK's SDKUtils (the maker's network SDK, not served): the server-corrected clock. The
 * stand-in's gateway runs on this machine, so its clock is this one. */
package mtopsdk.mtop.global;

public class SDKUtils {
    public static long getCorrectionTimeMillis() {
        return System.currentTimeMillis();
    }
}
