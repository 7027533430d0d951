/* Stand-in for the mtop SDK's JsonTypeEnum (the maker's network SDK, not served): the answer format a caller asks
 * for; the stand-in's gateway always answers JSON. */
package mtopsdk.mtop.domain;

public enum JsonTypeEnum {
    JSON
}
