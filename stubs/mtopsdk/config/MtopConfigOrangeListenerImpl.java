/* Stand-in for the mtop SDK's remote-config listener (the maker's network SDK, not served). The remote config
 * service isn't here, so the stand-in has no settings to take from it. */
package mtopsdk.config;

public class MtopConfigOrangeListenerImpl {
}
