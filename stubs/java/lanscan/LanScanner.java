// Stand-in for the LAN device scanner library, whose own names the app's build does not show. It
// never probes another address: the devices it reports are this machine's own network interfaces.
package lanscan;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

public class LanScanner {
    private static final LanScanner INSTANCE = new LanScanner();

    /** Scan results: onFound for each device as it is found, onFinished with all of them at the end. */
    public interface Callback {
        void onFound(FindResult device);

        void onFinished(ArrayList<FindResult> devices);
    }

    /** The scanner singleton. */
    public static LanScanner getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a scan on a background thread: every interface that is up and has an address is one
     * device (interface name, its first IPv4 address, else its first address).
     */
    public void scan(final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<FindResult> found = new ArrayList<>();
                try {
                    Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
                    for (NetworkInterface ni : all == null ? new ArrayList<NetworkInterface>() : Collections.list(all)) {
                        if (!ni.isUp()) {
                            continue;
                        }
                        InetAddress pick = null;
                        for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                            if (pick == null || (addr.getAddress().length == 4 && pick.getAddress().length != 4)) {
                                pick = addr;
                            }
                        }
                        if (pick != null) {
                            FindResult device = new FindResult(pick.getHostAddress(), ni.getDisplayName());
                            found.add(device);
                            callback.onFound(device);
                        }
                    }
                } catch (SocketException e) {
                    // no interfaces to list: the scan ends with what it has
                }
                callback.onFinished(found);
            }
        }, "lan-scan").start();
    }
}
