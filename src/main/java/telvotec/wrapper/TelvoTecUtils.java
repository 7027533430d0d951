/*
 * Deprecated class whose init method does nothing when called.
 */
package telvotec.wrapper;

@Deprecated
public class TelvoTecUtils {

    public static void init() {}
}
