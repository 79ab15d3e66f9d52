// The Android steps of the Maven build, run by exec-maven-plugin as a single-file program:
//  1. the source tree that kotlinc and javac compile: src/main/java and stubs/, less left-out.txt;
//  2. each AAR's classes (and the two support-library jars, relocated to androidx) into target/classes;
//  3. aapt over the app's res and every AAR's res: R classes, the resource apk, test_config.properties;
//  4. BuildConfig.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {
    /**
     * Framework resource table passed to aapt with -I, so app and library resources can refer to
     * android: attributes and styles.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Resource folders whose -vN qualifier is above this number are deleted in fixResources:
     * values-v31 is removed, values-v29 stays.
     */
    static final int FRAMEWORK_API = 29;
    /**
     * Package of the app's own R. No library R is ever written for it, and it goes into
     * test_config.properties as android_custom_package.
     */
    static final String APP_PACKAGE = "br.com.oblavo";
    /** The project's own R packages: they share the app's resources. */
    static final String[] OWN_R_PACKAGES = {"br.com.fs.fslogin", "br.com.fs.core", "br.com.fs.nps", "br.com.fs.guard",
            "br.com.fs.connectionsdk", "com.fs.inapp", "com.miterio.optimizer", "com.miterio.optimizer.client",
            "fs.security.vpn", "de.blinkt.openvpn"};
    /**
     * Support-library path prefixes and their androidx replacements, kept in insertion order. They
     * are applied to jar entry names and to every UTF-8 constant of the relocated classes.
     */
    static final Map<String, String> RELOCATIONS = new LinkedHashMap<>();
    static {
        RELOCATIONS.put("android/support/v4/app/", "androidx/fragment/app/");
        RELOCATIONS.put("android/support/v7/widget/", "androidx/recyclerview/widget/");
        RELOCATIONS.put("android/support/annotation/", "androidx/annotation/");
    }

    /**
     * Set once by main, and every other method resolves its files from these, so main must run
     * before any of them.
     */
    static Path base, target, classes, testClasses;

    /**
     * args[0] is the project folder. The order of steps matters: AARs must be unpacked before
     * their res is fixed and handed to aapt, and buildConfig writes into the folder that aapt
     * deletes and recreates.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        classes = target.resolve("classes");
        testClasses = target.resolve("test-classes");
        // no class of an earlier build may stand in for a source that is now left out
        deleteTree(classes);
        deleteTree(target.resolve("kotlin-classes"));
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        // This fails on a missing left-out.txt before any AAR is unpacked.
        sources();
        List<Path> resDirs = new ArrayList<>();
        List<Path> aarDirs = new ArrayList<>();
        // Main AARs go to target/classes, and their folders are kept for resource processing. Test
        // AARs only add classes to test-classes, so their res never reaches aapt.
        for (Path aar : list(target.resolve("aars-main.txt"))) aarDirs.add(unpackAar(aar, classes));
        for (Path aar : list(target.resolve("aars-test.txt"))) unpackAar(aar, testClasses);
        // Jars found here are relocated directly; anything else is unpacked as an AAR.
        // target/relocate must exist, since newDirectoryStream throws when it doesn't.
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(target.resolve("relocate"))) {
            for (Path p : ds) {
                if (p.toString().endsWith(".jar")) relocateJar(p, classes);
                else aarDirs.add(unpackAar(p, classes));
            }
        }
        // Each AAR's res is rewritten in place before aapt reads it. AARs without res still take
        // part in the library R step through their manifest and R.txt.
        for (Path d : aarDirs) if (Files.isDirectory(d.resolve("res"))) { fixResources(d.resolve("res")); resDirs.add(d.resolve("res")); }
        aapt(resDirs, aarDirs);
        buildConfig();
    }

    /**
     * Reads a file of paths joined by the platform path separator: on Unix, "a.aar:b.aar" gives
     * two paths. A missing or blank file gives an empty list.
     */
    static List<Path> list(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String s = Files.readString(file).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /** Copies src/main/java and stubs/ into target/generated-sources/app, leaving out the files that left-out.txt names. */
    static void sources() throws IOException {
        Set<String> leftOut = new HashSet<>();
        // left-out.txt must exist. Each entry is a path relative to the project folder, such as
        // src/main/java/x/Y.kt, compared exactly with rel below.
        for (String line : Files.readAllLines(base.resolve("left-out.txt"))) {
            // Anything after # is dropped, and lines left blank are ignored.
            String path = line.replaceAll("#.*", "").trim();
            if (!path.isEmpty()) leftOut.add(path);
        }
        Path out = target.resolve("generated-sources/app");
        // Cleared first, so a file that was deleted or newly left out doesn't survive from an
        // earlier run.
        deleteTree(out);
        for (String root : new String[]{"src/main/java", "stubs"}) {
            Path dir = base.resolve(root);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String rel = base.relativize(f).toString();
                    // Only .java and .kt files are copied.
                    if (leftOut.contains(rel) || !(rel.endsWith(".java") || rel.endsWith(".kt"))) continue;
                    // Both roots merge into one tree by package path. A file at the same relative
                    // path under both roots makes Files.copy throw FileAlreadyExistsException,
                    // because no REPLACE_EXISTING option is given.
                    Path to = out.resolve(dir.relativize(f).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to);
                }
            }
        }
    }

    /**
     * Deletes a folder and everything below it; a missing folder is a no-op.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts every path after its children (a/b/c.txt, then a/b, then a), so
            // each folder is already empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /** Unzips an AAR under target/aars and puts its classes.jar and libs/*.jar into the given class folder. */
    static Path unpackAar(Path aar, Path classDir) throws IOException {
        // For example, lib-1.0.aar unpacks to target/aars/lib-1.0, which is cleared first so files
        // from an earlier unpack don't linger.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        deleteTree(dir);
        unzip(aar, dir);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path jar : jars) relocateJar(jar, classDir);
        // The unpacked folder is returned so main can use its res, AndroidManifest.xml and R.txt.
        return dir;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Normalizing resolves .. segments, and an entry that would land outside dir, such
                // as ../x, is skipped.
                Path to = dir.resolve(e.getName()).normalize();
                if (!to.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(to); continue; }
                Files.createDirectories(to.getParent());
                // Copies only the current entry's bytes and overwrites an existing file.
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Extracts a jar's classes, renaming the support-library packages in each class file's constant pool. */
    static void relocateJar(Path jar, Path classDir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Folder entries are skipped because folders are created from file paths as
                // needed; META-INF entries are left out.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                String name = e.getName();
                for (Map.Entry<String, String> r : RELOCATIONS.entrySet())
                    if (name.startsWith(r.getKey())) name = r.getValue() + name.substring(r.getKey().length());
                Path to = classDir.resolve(name);
                Files.createDirectories(to.getParent());
                byte[] data = in.readAllBytes();
                // Only class files have their contents rewritten; every other entry is copied byte
                // for byte.
                if (name.endsWith(".class")) data = relocateClass(data);
                // Overwrites whatever an earlier jar wrote at the same path, so the jar extracted
                // last wins.
                Files.write(to, data);
            }
        }
    }

    /**
     * Rewrites the constant pool of a class file and copies the rest unchanged. Renaming the UTF-8
     * entries is enough, because everything after the pool refers to constants by index, not by
     * byte offset, so a longer or shorter string moves nothing that is pointed at.
     */
    static byte[] relocateClass(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        // The magic number, then the minor and major version, copied as read.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // The pool count is one more than the number of slots, since index 0 is unused; that is
        // why the loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // Tag 1 is a UTF-8 constant, and readUTF/writeUTF use the class file's own
                // length-prefixed modified UTF-8. replace matches anywhere in the string, so
                // "Landroid/support/annotation/NonNull;" becomes "Landroidx/annotation/NonNull;".
                case 1: {
                    String s = in.readUTF();
                    for (Map.Entry<String, String> r : RELOCATIONS.entrySet()) s = s.replace(r.getKey(), r.getValue());
                    out.writeUTF(s);
                    break;
                }
                // Integer, Float, the field, method and interface-method refs, NameAndType,
                // Dynamic and InvokeDynamic take four bytes each.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // Long and Double take eight bytes and two pool slots, hence the extra i++.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // Class, String, MethodType, Module and Package hold one two-byte index.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // MethodHandle holds a one-byte kind, then a two-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // Entries of any other tag can't be sized, so the class is rejected.
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        // Access flags, this and super class, interfaces, fields, methods and attributes follow
        // the pool and are copied as they are.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    /** Rewrites the parts of aapt2-built library resources that aapt v1 rejects. */
    static void fixResources(Path res) throws IOException {
        // The first pass gathers every <macro> from all values* folders, because a file may use a
        // macro defined in another file.
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        Pattern version = Pattern.compile("-v(\\d+)$");
        Map<String, String> allMacros = new HashMap<>();
        for (Path d : dirs) {
            if (!d.getFileName().toString().startsWith("values")) continue;
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : s.collect(Collectors.toList())) {
                    Matcher mm = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
                    while (mm.find()) allMacros.put(mm.group(1), mm.group(2));
                }
            }
        }
        for (Path d : dirs) {
            Matcher m = version.matcher(d.getFileName().toString());
            // Any folder whose name ends in -vN with N above FRAMEWORK_API is removed, not only
            // values folders; layout-v31 goes as well.
            if (m.find() && Integer.parseInt(m.group(1)) > FRAMEWORK_API) { deleteTree(d); continue; }
            if (!d.getFileName().toString().startsWith("values")) continue;
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : s.collect(Collectors.toList())) {
                    String x = Files.readString(f);
                    // This file's own macros override macros of the same name collected from other
                    // files.
                    Map<String, String> macros = new HashMap<>(allMacros);
                    Matcher mm = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(x);
                    while (mm.find()) macros.put(mm.group(1), mm.group(2));
                    // Macro definitions are removed, and then each @macro/name reference is
                    // replaced by the macro's text.
                    x = x.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
                    for (Map.Entry<String, String> e : macros.entrySet()) x = x.replace("@macro/" + e.getKey(), e.getValue());
                    // <id name="x"/> becomes <item type="id" name="x"/>.
                    x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // A dimen whose body is a bare number or a percentage, such as 0.5 or 50%p,
                    // becomes a fraction item. Dimens with units, such as 16dp, don't match and
                    // are left alone.
                    x = x.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                    // This and the next replacement drop format from android: attr declarations,
                    // whichever order the format and name attributes appear in.
                    x = x.replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]+\"", "$1");
                    x = x.replaceAll("<attr format=\"[^\"]+\" (name=\"android:[^\"]+\")", "<attr $1");
                    // android:lStar is removed both as an attr declaration and as a style item.
                    x = x.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
                    x = x.replaceAll("\\s*<item name=\"android:lStar\">[^<]*</item>", "");
                    Files.writeString(f, x);
                }
            }
        }
    }

    /**
     * Adds each id declared with @+id/ in any XML file below dir; @+id/button adds button. A
     * missing folder adds nothing.
     */
    static void collectIds(Path dir, Set<String> ids) throws IOException {
        if (!Files.isDirectory(dir)) return;
        Pattern id = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                Matcher m = id.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    static void aapt(List<Path> libRes, List<Path> aarDirs) throws Exception {
        Path appRes = base.resolve("src/main/res");
        Path gen = target.resolve("generated-res");
        deleteTree(gen);
        Files.createDirectories(gen.resolve("values"));
        // Sorted and free of duplicates, so an id declared in several layouts or libraries is
        // written once, and ids.xml comes out the same on every run.
        Set<String> ids = new TreeSet<>();
        collectIds(appRes, ids);
        for (Path r : libRes) collectIds(r, ids);
        StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String i : ids) idXml.append("  <item type=\"id\" name=\"").append(i).append("\"/>\n");
        // ids.xml declares every collected id as a resource of its own, so each one gets a value
        // whichever folder uses it.
        Files.writeString(gen.resolve("values/ids.xml"), idXml.append("</resources>\n"));

        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -m writes R.java under package folders in -J, and --extra-packages adds an R with the
        // same values for each own package. --output-text-symbols writes target/R.txt, which is
        // read below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", OWN_R_PACKAGES), "--output-text-symbols", target.toString()));
        // Resource folders are passed in this order: the app's, then each library's, then
        // generated-res with ids.xml.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.add("-S"); cmd.add(gen.toString());
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO puts aapt's messages in the build log, and a nonzero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // each library's R, from its own R.txt, with the merged ids
        Map<String, String> merged = new HashMap<>();
        // Each R.txt line reads "type class name value", for example "int id button 0x7f080001",
        // and is keyed here as "id button". The split limit of 4 keeps an int[] value such as "{
        // 0x7f010001, 0x7f010002 }" in one piece.
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            merged.put(f[1] + " " + f[2], line);
        }
        // These packages already get an R from aapt. add returns false for them and for any
        // library package seen before, so each package's R is written only once, by the first AAR
        // that declares it.
        Set<String> done = new HashSet<>(Arrays.asList(OWN_R_PACKAGES));
        done.add(APP_PACKAGE);
        for (Path d : aarDirs) {
            Path manifest = d.resolve("AndroidManifest.xml"), rTxt = d.resolve("R.txt");
            if (!Files.exists(manifest) || !Files.exists(rTxt)) continue;
            // The package is taken from the first package="..." attribute in the library's
            // manifest.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find() || !done.add(m.group(1))) continue;
            writeLibraryR(m.group(1), Files.readAllLines(rTxt), merged, rDir);
        }

        // Tests find the manifest, the resource apk aapt just wrote and the app package through
        // this properties file on the test class path.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_") + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * Writes an R for a library package that holds only the symbols in the library's own R.txt,
     * but with the values aapt assigned in the merged R.txt.
     */
    static void writeLibraryR(String pkg, List<String> symbols, Map<String, String> merged, Path rDir) throws IOException {
        // The TreeMap keeps nested classes such as attr, id and string in name order.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : symbols) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String have = merged.get(f[1] + " " + f[2]);
            // A symbol missing from the merged table gets 0, or an empty array for int[]. For
            // example, library "int string title 0x7f0e0001" with merged "int string title
            // 0x7f100020" gives title = 0x7f100020.
            String value = have != null ? have.split(" ", 4)[3] : (f[0].equals("int[]") ? "{ }" : "0");
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                    .append(value.replace("{", f[0].equals("int[]") ? "new int[] {" : "{")).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            java.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        java.append("}\n");
        Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, java);
    }

    static void buildConfig() throws IOException {
        Path rDir = target.resolve("generated-sources/r");
        // This creates no folder, so br/com/oblavo under generated-sources/r must already exist
        // when it runs after aapt.
        Path app = rDir.resolve("br/com/oblavo/BuildConfig.java");
        Files.writeString(app, "package br.com.oblavo;\n\npublic final class BuildConfig {\n"
                + "  public static final String APPLICATION_ID = \"br.com.oblavo\";\n"
                + "  public static final String FLAVOR = \"hero\";\n"
                + "  public static final String VERSION_NAME = \"3.8.6\";\n"
                + "  public static final boolean USE_BFF = false;\n}\n");
    }
}
