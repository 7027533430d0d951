/* Stand-in for the maker's NGNet library (not served; names as the obfuscated code imports them): a server host,
   with one address per environment. */
package g.b.a.g;

import cn.gardero.netadapter.host.NGEnv;

public interface a_2 {

    String getName();

    NGEnv getEnv();

    /** The address for the current environment. */
    String getHost();

    void setEnv(NGEnv env);

    void put(NGEnv env, String host);
}
