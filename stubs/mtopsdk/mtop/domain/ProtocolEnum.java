/* Stand-in for the mtop SDK's ProtocolEnum (the maker's network SDK, not served). The stand-in sends every request
 * to the gateway setting's own scheme (see MtopSetting), so this only names the protocol a caller asked for. */
package mtopsdk.mtop.domain;

public enum ProtocolEnum {
    HTTP,
    HTTPSECURE
}
