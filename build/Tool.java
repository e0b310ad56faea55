// Build helper run by Maven (exec-maven-plugin) in generate-sources: unpacks the AAR
// libraries onto the class path, runs Debian's aapt for R and the resource table, and writes
// Robolectric's test_config.properties. Plain JDK, the same on x86 and Arm.
import java.io.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Tool {
    /**
     * main fills these before anything else runs; every other method resolves its paths against
     * these two.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // Main AARs are unpacked first and their folders kept, since aapt() reads only those; test
        // AARs go to test-classes afterwards.
        List<Path> main = unpackAll(read(target.resolve("aars-main.txt")), target.resolve("classes"));
        List<Path> test = read(target.resolve("aars-test.txt"));
        // An AAR on both lists is dropped from the test list, so its classes land only in classes.
        // This relies on the mutable list that read() returns.
        test.removeAll(read(target.resolve("aars-main.txt")));
        unpackAll(test, target.resolve("test-classes"));
        aapt(main);
        // Placed on the test class path at this resource path; it points at the resources.ap_ that
        // aapt() has just written.
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.write(cfg, Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + target.resolve("resources.ap_"),
                "android_merged_assets=" + base.resolve("src/main/assets"),
                "android_custom_package=nwh.cpcsyp.mjowyh"));
    }

    /**
     * A missing file gives an empty list. The text is trimmed and split on the path separator,
     * skipping empty pieces, so "a.aar::b.aar" gives two paths.
     */
    static List<Path> read(Path list) throws IOException {
        if (!Files.exists(list)) return new ArrayList<>();
        String s = new String(Files.readAllBytes(list)).trim();
        List<Path> out = new ArrayList<>();
        for (String p : s.split(File.pathSeparator)) if (!p.isEmpty()) out.add(Paths.get(p));
        return out;
    }

    /** Unzips each AAR once and copies its classes into the given class folder. */
    static List<Path> unpackAll(List<Path> aars, Path classes) throws IOException {
        List<Path> dirs = new ArrayList<>();
        for (Path aar : aars) {
            // For example, lib-1.0.aar unpacks into target/aars/lib-1.0. The folder is listed even
            // when it is skipped below, so the result covers every AAR passed in.
            Path dir = target.resolve("aars").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            dirs.add(dir);
            // The marker is per destination (.done-classes or .done-test-classes) and is written
            // only after copying, so an interrupted run redoes the whole AAR.
            Path done = dir.resolve(".done-" + classes.getFileName());
            if (Files.exists(done)) continue;
            unzip(aar, dir);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) {
                for (Path x : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) patch(x);
            }
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
            for (Path j : jars) unzip(j, classes);
            Files.write(done, new byte[0]);
        }
        return dirs;
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = into.resolve(e.getName()).normalize();
                // Skips directory entries, anything under META-INF, and any entry whose normalized
                // path falls outside the destination.
                if (!out.startsWith(into) || e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Files.createDirectories(out.getParent());
                // Copies only the current entry. REPLACE_EXISTING lets a later jar's same-named
                // class win and lets reruns overwrite.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites the three forms of newer AARs that aapt v1 rejects. */
    static void patch(Path xml) throws IOException {
        String s = new String(Files.readAllBytes(xml), "UTF-8"), t = s;
        t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // For example, <attr format="string" name="android:text" loses its format attribute; attrs
        // whose name comes first are left as they are.
        t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        // In layout folders only, "@id/x" becomes "@+id/x", so aapt creates the id rather than
        // needing it declared elsewhere.
        if (xml.getParent().getFileName().toString().startsWith("layout")) t = t.replaceAll("\"@id/", "\"@+id/");
        if (!t.equals(s)) Files.write(xml, t.getBytes("UTF-8"));
    }

    static void aapt(List<Path> aarDirs) throws Exception {
        Files.createDirectories(base.resolve("src/main/assets"));
        // -m with -J writes R.java into package folders under generated-sources/r. Each AAR's res
        // and assets are appended below as further -S and -A inputs.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", base.resolve("src/main/res").toString(),
                "-A", base.resolve("src/main/assets").toString()));
        List<String> pkgs = new ArrayList<>();
        List<Path> inputs = new ArrayList<>(Arrays.asList(base.resolve("src/main/res"), base.resolve("src/main/assets"),
                base.resolve("src/main/AndroidManifest.xml")));
        for (Path d : aarDirs) {
            if (Files.isDirectory(d.resolve("res"))) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); }
            Path rtxt = d.resolve("R.txt");
            // Only AARs with a non-empty R.txt add their manifest package, once each, to
            // --extra-packages, which makes aapt emit an R class in that package too.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(d.resolve("AndroidManifest.xml")), "UTF-8"));
                if (m.find() && !pkgs.contains(m.group(1))) pkgs.add(m.group(1));
            }
            if (Files.isDirectory(d.resolve("assets"))) { cmd.add("-A"); cmd.add(d.resolve("assets").toString()); }
        }
        Path gen = target.resolve("generated-sources/r");
        cmd.addAll(Arrays.asList("--extra-packages", String.join(":", pkgs), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // The stamp is the whole command plus a hash of the app's own res, assets and manifest;
        // AAR folders count only through their paths in the command.
        String stamp = cmd + "|" + fingerprint(inputs);
        Path stampFile = target.resolve("aapt.stamp");
        if (Files.exists(stampFile) && new String(Files.readAllBytes(stampFile)).equals(stamp)
                && Files.exists(target.resolve("resources.ap_"))) return;
        Files.createDirectories(gen);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failed run throws before the stamp is written, so the next build runs aapt again.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Files.write(stampFile, stamp.getBytes());
    }

    /**
     * Hashes one "path:size:mtime" line per regular file, sorted so walk order does not matter.
     * File contents are not read, and missing roots are skipped.
     */
    static String fingerprint(List<Path> roots) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        for (Path r : roots) {
            if (!Files.exists(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                    md.update((f + ":" + Files.size(f) + ":" + Files.getLastModifiedTime(f).toMillis() + "\n").getBytes());
            }
        }
        return new java.math.BigInteger(1, md.digest()).toString(16);
    }
}
