// Stand-in for the LAN scanner library (obfuscated d.f.a.d_2 in the callers). It never probes
// another address: the devices it reports are this machine's own network interfaces.
package d.f.a;

import d.f.a.f.a;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    /** Scan results: {@code a} for each device as it is found, {@code b} with all of them at the end. */
    public interface b {
        void a(a device);

        void b(ArrayList<a> devices);
    }

    /** The scanner singleton. */
    public static d_2 l() {
        return INSTANCE;
    }

    /**
     * Starts a scan on a background thread: every interface that is up and has an address is one
     * device (interface name, its first IPv4 address, else its first address).
     */
    public void j(final b callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<a> found = new ArrayList<>();
                try {
                    java.util.Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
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
                            a device = new a(pick.getHostAddress(), ni.getDisplayName());
                            found.add(device);
                            callback.a(device);
                        }
                    }
                } catch (SocketException e) {
                    // no interfaces to list: the scan ends with what it has
                }
                callback.b(found);
            }
        }, "lan-scan").start();
    }
}
