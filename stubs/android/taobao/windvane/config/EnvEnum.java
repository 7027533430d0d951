/* Stand-in for the WindVane web container SDK (not served): the server environment. The order matches the mtop
 * environments (online, pre-release, daily), whose ordinals callers compare with these. */
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE("m"),
    PRE("wapa"),
    DAILY("waptest");

    private final String value;

    EnvEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
