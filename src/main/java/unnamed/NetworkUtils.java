/*
 * Scans the device's network interfaces for a non-loopback IPv4 address to report as its local
 * address.
 */
package unnamed;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

    /**
     * The first IPv4 address of this device that is not a loopback address, or "" when there is
     * none.
     */
    public static String getLocalIpAddress() {
        // Any exception during the scan, including a null enumeration, ends in the catch and the
        // empty result.
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A four-byte address is IPv4, so IPv6 addresses (sixteen bytes) are skipped,
                    // as are loopback ones. The first match in enumeration order wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
