/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the engine's
 * configuration, under the name the code imports it by: b(bizType) starts a builder, a(period) sets the download
 * period, a(config) the app's container views, a() builds. */
package h.z.d.h0;

public class m_2 {
    public final String bizType;
    public final int periodTime;
    public final i_2 containerConfig;

    private m_2(Builder builder) {
        bizType = builder.bizType;
        periodTime = builder.periodTime;
        containerConfig = builder.containerConfig;
    }

    public static Builder b(String bizType) {
        return new Builder(bizType);
    }

    public static class Builder {
        private final String bizType;
        private int periodTime;
        private i_2 containerConfig;

        Builder(String bizType) {
            this.bizType = bizType;
        }

        public Builder a(int periodTime) {
            this.periodTime = periodTime;
            return this;
        }

        public Builder a(i_2 containerConfig) {
            this.containerConfig = containerConfig;
            return this;
        }

        public m_2 a() {
            return new m_2(this);
        }
    }
}
