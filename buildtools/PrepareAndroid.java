/*
 * Unpacks the AAR libraries, merges their manifests and assets, and builds resources without
 * Gradle, all under target/ and driven by main. The list of unpacked library directories is the
 * shared state, and its order decides precedence: the first copy of an asset wins, and a later jar
 * overwrites classes extracted earlier. The steps must run in order. declareReferencedIds must
 * write target/gen-res before aapt starts, because that directory is already in aapt's -S list.
 * writeLibraryRClasses reads the R.txt that aapt writes, so it comes last.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling: does what the Android Gradle plugin
 * would do for this app, with the JDK alone and Debian's aapt. It unpacks the AAR libraries that the
 * dependency plugin copied to target/aars (their classes go to target/classes), merges the
 * libraries' manifests and assets into the app's, runs aapt to make R and the binary resource apk
 * that Robolectric reads, and writes each library package's R class with the app's final ids.
 */
public class PrepareAndroid {
    /**
     * Namespace of android: attributes; mergeManifests keys application entries by the name
     * attribute in it.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * mergeManifests strips from copied library entries any attribute in this namespace, and any
     * attribute whose value is this URI, such as an xmlns:tools declaration.
     */
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    /**
     * This path is relative, like pom.xml and the src/main paths, so the step must run with the
     * project root as its working directory.
     */
    static final Path TARGET = Paths.get("target");

    public static void main(String[] args) throws Exception {
        // All jars of all AARs are extracted into the one classes directory, and REPLACE_EXISTING
        // lets a later jar overwrite a class file of the same path.
        Path classes = TARGET.resolve("classes"), unpacked = TARGET.resolve("aar");
        Files.createDirectories(classes);
        List<Path> libs = new ArrayList<>();
        for (String aar : aarsInPomOrder()) {
            // Each AAR gets its own directory, named after its file without the extension; for
            // example, core-1.0.aar unpacks to target/aar/core-1.0.
            Path dir = unpacked.resolve(aar.replace(".aar", ""));
            unzip(TARGET.resolve("aars").resolve(aar), dir);
            // classes.jar comes first, so jars under libs/ are extracted after it and replace any
            // clashing class file.
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                // An AAR without classes.jar is accepted; the missing path is skipped.
                if (Files.exists(jar)) {
                    unzip(jar, classes);
                }
            }
            // The list keeps pom order, and the asset copy and the manifest merge both follow it.
            libs.add(dir);
        }
        String pkg = mergeManifests(libs);
        Path assets = TARGET.resolve("merged/assets");
        // App assets are copied first, and copyTree never overwrites, so an app asset hides a
        // library asset of the same path and earlier libraries hide later ones.
        copyTree(Paths.get("src/main/assets"), assets);
        for (Path lib : libs) {
            copyTree(lib.resolve("assets"), assets);
        }
        // aapt writes the app's R under target/generated-sources/r and its symbol table R.txt
        // under target/r-txt; writeLibraryRClasses reads that R.txt afterwards.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-crunch", "-M", "target/merged/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", "target/generated-sources/r", "-F", "target/resources.ap_", "-A", assets.toString(),
                "--output-text-symbols", "target/r-txt", "-S", "src/main/res", "-S", "target/gen-res"));
        // resDirs holds the same source directories as the -S list, except the generated one, so
        // the ids collected are those of the XML that aapt compiles.
        List<Path> resDirs = new ArrayList<>(List.of(Paths.get("src/main/res")));
        for (Path lib : libs) {
            if (Files.isDirectory(lib.resolve("res"))) {
                command.add("-S");
                command.add(lib.resolve("res").toString());
                resDirs.add(lib.resolve("res"));
            }
        }
        // This must run before aapt starts, since target/gen-res is already named in the command.
        declareReferencedIds(resDirs);
        // These are the output directories passed to aapt with -J and --output-text-symbols.
        Files.createDirectories(TARGET.resolve("generated-sources/r"));
        Files.createDirectories(TARGET.resolve("r-txt"));
        // inheritIO sends aapt's output to the build console; a nonzero exit stops the build
        // before any library R is written.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        writeLibraryRClasses(libs, pkg);
    }

    /** The AAR file names in the order the pom lists them (the resource overlay order), then the rest. */
    static List<String> aarsInPomOrder() throws IOException {
        // A LinkedHashSet keeps first-insertion order and drops duplicates, so a name the pom
        // lists keeps its pom position when the directory listing adds it again.
        Set<String> names = new LinkedHashSet<>();
        // This matches only when the artifactId, version and type tags follow each other with
        // nothing between them; for example, artifactId core and version 1.0 give core-1.0.aar.
        Matcher m = Pattern.compile("<artifactId>([^<]+)</artifactId><version>([^<]+)</version><type>aar</type>")
                .matcher(Files.readString(Paths.get("pom.xml")));
        while (m.find()) {
            names.add(m.group(1) + "-" + m.group(2) + ".aar");
        }
        try (Stream<Path> s = Files.list(TARGET.resolve("aars"))) {
            // Every other entry in target/aars follows, sorted by file name.
            s.map(p -> p.getFileName().toString()).sorted().forEach(names::add);
        }
        // This drops pom names with no matching file, such as an aar dependency saved under a
        // different file name.
        names.removeIf(n -> !Files.exists(TARGET.resolve("aars").resolve(n)));
        return new ArrayList<>(names);
    }

    /**
     * Extracts each file entry of zip to the same relative path under into, overwriting existing
     * files and creating parent directories as needed. Entries whose normalised path leaves into
     * are skipped, as are the jar manifest and module-info.class, which each following jar would
     * otherwise replace in the shared classes directory.
     */
    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = into.resolve(e.getName()).normalize();
                if (e.isDirectory() || !out.startsWith(into) || e.getName().startsWith("META-INF/MANIFEST")
                        || e.getName().endsWith("module-info.class")) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // Files.copy reads the current entry to its end without closing the stream, so the
                // loop can move on to the next entry.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Copies each regular file under from to the same relative path under to, and skips any target
     * that already exists. If from is not a directory, nothing is copied.
     */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path out = to.resolve(from.relativize(p).toString());
                if (!Files.exists(out)) {
                    Files.createDirectories(out.getParent());
                    Files.copy(p, out);
                }
            }
        }
    }

    /**
     * Adds each library's application entries to the app's manifest, as the Gradle merger does: an
     * element already there under the same tag and android:name gets the new one's children.
     */
    static String mergeManifests(List<Path> libs) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets getAttributeNS and getNamespaceURI see the android and tools
        // namespaces.
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(new File("src/main/AndroidManifest.xml"));
        // The app's package replaces ${applicationId} in library attributes, and it is returned so
        // writeLibraryRClasses can skip a library with the same package.
        String pkg = app.getDocumentElement().getAttribute("package");
        // Only the first application element receives merged entries.
        Element application = (Element) app.getElementsByTagName("application").item(0);
        // The key is tag|android:name, such as activity|.Main; getAttributeNS gives an empty
        // string when the name is absent, so two unnamed entries of the same tag share a key such
        // as service| and merge.
        Map<String, Element> byName = new HashMap<>();
        for (Element e : children(application)) {
            byName.put(e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name"), e);
        }
        for (Path lib : libs) {
            Path manifest = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(manifest)) {
                continue;
            }
            Document doc = f.newDocumentBuilder().parse(manifest.toFile());
            NodeList apps = doc.getElementsByTagName("application");
            if (apps.getLength() == 0) {
                continue;
            }
            for (Element e : children((Element) apps.item(0))) {
                // importNode makes a deep copy owned by the app document, so it can be appended
                // there.
                Element copy = (Element) app.importNode(e, true);
                // Cleaning runs before the key is built, so a name that contains ${applicationId}
                // is keyed by its substituted value.
                dropToolsAttributes(copy, pkg);
                String key = copy.getTagName() + "|" + copy.getAttributeNS(ANDROID_NS, "name");
                Element existing = byName.get(key);
                if (existing == null) {
                    application.appendChild(copy);
                    // The copy is recorded so that a later library's entry with the same key
                    // merges into it instead of being added twice.
                    byName.put(key, copy);
                } else {
                    // Only the children move across: the existing element keeps its own
                    // attributes, and those of the new one are dropped.
                    for (Element child : children(copy)) {
                        existing.appendChild(child);
                    }
                }
            }
        }
        Files.createDirectories(TARGET.resolve("merged"));
        // The DOM is serialised to target/merged/AndroidManifest.xml, the file aapt reads through
        // -M.
        TransformerFactory.newInstance().newTransformer()
                .transform(new DOMSource(app), new StreamResult(TARGET.resolve("merged/AndroidManifest.xml").toFile()));
        return pkg;
    }

    /**
     * Returns the direct Element children as a snapshot list, which stays valid while callers move
     * those nodes elsewhere.
     */
    static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /**
     * Recurses over e and all its descendants, removing tools attributes and putting the app
     * package in place of ${applicationId} in every other attribute value.
     */
    static void dropToolsAttributes(Element e, String pkg) {
        NamedNodeMap attrs = e.getAttributes();
        // The loop runs backwards because removing an attribute shifts the indexes of the later
        // ones in the live NamedNodeMap.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue())) {
                e.removeAttributeNode(a);
            } else {
                a.setValue(a.getValue().replace("${applicationId}", pkg));
            }
        }
        for (Element child : children(e)) {
            dropToolsAttributes(child, pkg);
        }
    }

    /** aapt v1 rejects an @id/ reference made before the id is created, so every one is declared first. */
    static void declareReferencedIds(List<Path> resDirs) throws IOException {
        // A TreeSet drops duplicates and writes the ids in sorted order.
        Set<String> ids = new TreeSet<>();
        // Only a whole quoted value matches: android:layout_below="@id/title" yields title, while
        // @+id/ and @android:id/ values do not match.
        Pattern ref = Pattern.compile("\"@id/([\\w.]+)\"");
        for (Path res : resDirs) {
            try (Stream<Path> s = Files.walk(res)) {
                // Every .xml file is scanned, including layouts, menus and values.
                for (Path p : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                    Matcher m = ref.matcher(Files.readString(p));
                    while (m.find()) {
                        ids.add(m.group(1));
                    }
                }
            }
        }
        // The file is written even when no id was found, as an empty resources element, because
        // target/gen-res is always passed to aapt.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) {
            xml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        }
        Path out = TARGET.resolve("gen-res/values/ids.xml");
        Files.createDirectories(out.getParent());
        Files.writeString(out, xml.append("</resources>\n"));
    }

    /** Writes R for each library package with the symbols of its R.txt and the values aapt gave the app. */
    static void writeLibraryRClasses(List<Path> libs, String appPackage) throws Exception {
        Map<String, String> appSymbols = new HashMap<>();
        for (String line : Files.readAllLines(TARGET.resolve("r-txt/R.txt"))) {
            // Each R.txt line has four space-separated parts: Java type, class, name and value, as
            // in "int id title 0x7f080001". The limit of 4 keeps a styleable's whole brace list in
            // the value part.
            String[] p = line.split(" ", 4);
            if (p.length == 4) {
                // The map key is class and name, such as "id title", and the value is the app's
                // full line, so the app's id replaces the library's.
                appSymbols.put(p[1] + " " + p[2], line);
            }
        }
        // Sorted maps and sets make the output deterministic, and several AARs with the same
        // package merge into one R.
        Map<String, Map<String, TreeSet<String>>> packages = new TreeMap<>();
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        for (Path lib : libs) {
            Path rTxt = lib.resolve("R.txt");
            if (!Files.exists(rTxt) || !Files.exists(lib.resolve("AndroidManifest.xml"))) {
                continue;
            }
            String pkg = f.newDocumentBuilder().parse(lib.resolve("AndroidManifest.xml").toFile())
                    .getDocumentElement().getAttribute("package");
            // Skipped because aapt has already written the R for the app's own package.
            if (pkg.equals(appPackage)) {
                continue;
            }
            Map<String, TreeSet<String>> types = packages.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(rTxt)) {
                String[] p = line.split(" ", 4);
                // A library symbol that the app's R.txt lacks gets no field.
                if (p.length == 4 && appSymbols.containsKey(p[1] + " " + p[2])) {
                    types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(appSymbols.get(p[1] + " " + p[2]));
                }
            }
        }
        for (Map.Entry<String, Map<String, TreeSet<String>>> e : packages.entrySet()) {
            StringBuilder java = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> type : e.getValue().entrySet()) {
                java.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String line : type.getValue()) {
                    String[] p = line.split(" ", 4);
                    // Emits a line such as "public static int title = 0x7f080001;", with the type
                    // and value taken from the app's line.
                    java.append("    public static ").append(p[0]).append(' ').append(p[2]).append(" = ")
                            .append(p[3].startsWith("{") ? "new int[] " + p[3] : p[3]).append(";\n");
                }
                java.append("  }\n");
            }
            // Each R.java goes beside aapt's output under target/generated-sources/r, with one
            // directory per package segment.
            Path out = TARGET.resolve("generated-sources/r/" + e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n"));
        }
    }
}
