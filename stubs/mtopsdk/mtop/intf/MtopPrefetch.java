/* Stand-in for the mtop SDK's MtopPrefetch (the maker's network SDK, not served): the prefetch callback types.
 * The stand-in keeps no prefetched answers, so a prefetch request simply goes out when it is started. */
package mtopsdk.mtop.intf;

import java.util.HashMap;

public class MtopPrefetch {

    public interface IPrefetchCallback {
        void onPrefetch(String mtopInfo, HashMap<String, String> hitInfo);
    }

    /** Decides whether a prefetched answer fits a later request; unused while nothing is prefetched. */
    public interface IPrefetchComparator {
    }
}
