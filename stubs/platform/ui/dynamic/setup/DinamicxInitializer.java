/* Stand-in for the Dinamic template SDK's start (the maker's, not served; no renderer is rebuilt), under the
 * package the code imports it from: init() has nothing to ready without a renderer. */
package platform.ui.dynamic.setup;

public class DinamicxInitializer {
    public static void init() {
    }
}
