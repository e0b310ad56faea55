// Stand-in for the LAN device scanner library's find result (see LanScanner).
package lanscan;

/** One device found: its address and its name. */
public class FindResult {
    public final String address;
    public final String name;

    public FindResult(String address, String name) {
        this.address = address;
        this.name = name;
    }
}
