/*
 * Holds one cookie parsed from a Set-Cookie header: its name, value and domain. storeSetCookies
 * fills it through the setters and reads it back through the getters to file the pair under its
 * domain in cookieStore.
 */
package dns.webview;

public class CookieDto2 {
    public String name;
    public String domain;
    public String value;

    public String getDomain() {
        return domain;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "CookieDto{" +
                ", name='" + name + '\'' +
                ", Domain='" + domain + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
