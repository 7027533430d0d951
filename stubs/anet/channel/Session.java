/* Stand-in for the network channel library's Session (the maker's network SDK, not served): only its HTTP method
 * type, which the tree's anet.channel.util.HttpUtil uses. */
package anet.channel;

public abstract class Session {
    public enum Method {
        GET("GET"),
        POST("POST");

        public final String httpMethod;

        Method(String httpMethod) {
            this.httpMethod = httpMethod;
        }
    }
}
