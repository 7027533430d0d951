/* Stand-in for the network SDK's answer-cache type (the maker's network SDK, not served): what
 * MtopSetting.setCacheImpl takes. The stand-in keeps no answer cache, so it calls no member. */
package anetwork.network.cache;

public interface Cache {
}
