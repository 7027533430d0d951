/* Stand-in for the maker's ability kit (not served): the comparator the mtop ability hands to a prefetch; the
 * mtop stand-in keeps no prefetched answers, so it is never asked. */
package com.taobao.android.abilitykit.mtop.prefetch;

import mtopsdk.mtop.intf.MtopPrefetch;

public class PrefetchComparator implements MtopPrefetch.IPrefetchComparator {
}
