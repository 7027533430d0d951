/* Stand-in for the Security Guard SDK, open interface (not served): receives the UMID token and a result code
 * (200 on success). */
package com.alibaba.wireless.security.open.umid;

public interface IUMIDInitListenerEx {
    void onUMIDInitFinishedEx(String token, int resultCode);
}
