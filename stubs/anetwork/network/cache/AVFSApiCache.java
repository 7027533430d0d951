/* Stand-in for the network SDK's file-backed answer cache (the maker's network SDK, not served): handed to
 * MtopSetting.setCacheImpl, which keeps no cache (see there). */
package anetwork.network.cache;

public class AVFSApiCache implements Cache {
}
