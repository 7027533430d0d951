/* Stand-in for the maker's NGNet library (not served; names as the obfuscated code imports them): a request of the
   ApiClient facade, with readable setters over the NGNet request. */
package g.b.a.h;

public class ApiRequest extends a_2 {

    public ApiRequest() {
    }

    public ApiRequest(String apiName) {
        super(apiName);
    }

    public static ApiRequest create() {
        return new ApiRequest();
    }

    /** Sets the host (the service) the request goes to. */
    public ApiRequest setToken(g.b.a.g.a_2 host) {
        a(host);
        return this;
    }

    public ApiRequest setApiName(String apiName) {
        a(apiName);
        return this;
    }

    public ApiRequest put(String key, Object value) {
        a(key, value);
        return this;
    }

    public ApiRequest setChannelType(int channel) {
        this.channel = channel;
        return this;
    }

    public ApiRequest setGatewayType(int gatewayType) {
        this.gatewayType = gatewayType;
        return this;
    }
}
