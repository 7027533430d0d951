/* Stand-in for the WindVane web container SDK (not served): the vendor's photo upload service for WVCamera; there
 * is no upload server behind this stand-in. */
package android.taobao.windvane.extra.jsbridge;

public class TBUploadService {
}
