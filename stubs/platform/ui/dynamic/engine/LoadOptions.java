/* Stand-in for the Dinamic template SDK (the maker's, not served; no renderer is rebuilt), under the package the
 * code imports it from: how the engine loads templates; the Builder's defaults are all the code uses. */
package platform.ui.dynamic.engine;

public class LoadOptions {
    public static class Builder {
    }
}
