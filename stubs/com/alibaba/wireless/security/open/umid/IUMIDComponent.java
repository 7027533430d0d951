/* Stand-in for the Security Guard SDK, open interface (not served): the UMID device token; see
 * SecurityGuardManager. */
package com.alibaba.wireless.security.open.umid;

public interface IUMIDComponent {
    void initUMID(int env, IUMIDInitListenerEx listener);
}
