/* Stand-in for the mtop SDK's EnvModeEnum (the maker's network SDK, not served): the server environment. The
 * stand-in sends every environment to the one gateway setting (see MtopSetting). */
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE(0),
    PREPARE(1),
    TEST(2);

    private final int envMode;

    EnvModeEnum(int envMode) {
        this.envMode = envMode;
    }

    public int getEnvMode() {
        return envMode;
    }
}
