package cn.selberix.ieu.member.net;

/**
 * Marker argument of the NetRequestHelper constructor that NetRequestHelper.SingletonEnum uses to
 * make the shared instance.
 */
public final class NetRequestHelperAccess {
    private NetRequestHelperAccess() {
    }
}
