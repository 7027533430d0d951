/*
 * Exposes a shared, publicly assignable CoreApi through a static getter.
 */
package telvotec.wrapper;

import telvotec.wrapper.api.CoreApi;

public class TelvoTecProvider {

    public static CoreApi core;

    public static CoreApi getCore() {
        return core;
    }
}
