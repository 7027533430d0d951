/* Stand-in for the network channel library's NetworkStatusHelper (the maker's network SDK, not served): whether
 * this machine has a network, read from its network interfaces (one that is up and not loopback counts). */
package anet.channel.util;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkStatusHelper {

    public enum NetworkStatus {
        NONE("NONE"),
        WIFI("WIFI");

        private final String type;

        NetworkStatus(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public interface INetworkStatusChangeListener {
        void onNetworkStatusChanged(NetworkStatus status);
    }

    public static NetworkStatus getStatus() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                if (ni.isUp() && !ni.isLoopback()) {
                    return NetworkStatus.WIFI;
                }
            }
        } catch (SocketException ignored) {
            // no interfaces to read: no network
        }
        return NetworkStatus.NONE;
    }

    public static boolean isConnected() {
        return getStatus() != NetworkStatus.NONE;
    }
}
