/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the options
 * of one render, under the name the code imports it by: b() starts a builder, a(object) the user context,
 * e(spec) the width and b(spec) the height measure spec, a() builds. */
package h.z.d.h0;

public class e0 {
    public final Object userContext;
    public final int widthSpec;
    public final int heightSpec;

    private e0(Builder builder) {
        userContext = builder.userContext;
        widthSpec = builder.widthSpec;
        heightSpec = builder.heightSpec;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private Object userContext;
        private int widthSpec;
        private int heightSpec;

        public Builder a(Object userContext) {
            this.userContext = userContext;
            return this;
        }

        public Builder e(int widthSpec) {
            this.widthSpec = widthSpec;
            return this;
        }

        public Builder b(int heightSpec) {
            this.heightSpec = heightSpec;
            return this;
        }

        public e0 a() {
            return new e0(this);
        }
    }
}
