// Stand-in for the LAN scanner library's find result (obfuscated d.f.a.f.a in the callers).
package d.f.a.f;

/** One device found: {@code a} is its address, {@code b} its name. */
public class a {
    public final String a;
    public final String b;

    public a(String address, String name) {
        this.a = address;
        this.b = name;
    }
}
