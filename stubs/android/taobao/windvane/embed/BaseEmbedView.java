/* Stand-in for the WindVane web container SDK (not served): a native view embedded in a page by tag. The system
 * web view under this stand-in cannot embed native views. */
package android.taobao.windvane.embed;

public abstract class BaseEmbedView {
}
