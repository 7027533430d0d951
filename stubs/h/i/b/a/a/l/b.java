/* Stand-in for the Douyin open SDK (vendor repository only), named as the obfuscated code imports it: a share
 * request (its media content, the caller's entry activity and its flags). */
package h.i.b.a.a.l;

import com.bytedance.sdk.open.aweme.base.MediaContent;

public class b {
    /** The media to share. */
    public MediaContent a_5;
    /** The caller's activity that hears the result. */
    public String callerLocalEntry;
    public boolean b_4;
    public boolean a_10;
}
