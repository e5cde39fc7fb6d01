#!/usr/bin/env python3
"""The Android side of the Maven build, run by exec-maven-plugin in generate-sources.

1. Unpacks each AAR that maven-dependency-plugin copied to target/aar: classes.jar and libs/*.jar go
   into target/classes (on the class path of kotlinc, javac and surefire); res/ is rewritten into
   what Debian's aapt v1 reads (shared/BUILD.md lists the aapt2-only syntax it rejects).
2. Runs aapt over src/main/AndroidManifest.xml, src/main/res and src/main/assets with the libraries'
   res: target/resources.ap_ and the app's R.java; then one R.java for each library package, from
   that library's R.txt and the final ids.
3. Writes com/android/tools/test_config.properties, which Robolectric reads.
4. Links the sources that compile-parts.txt selects under target/selected-sources.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(TOP, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "translate.all.language.translator.cameratranslator"
ANDROID = "http://schemas.android.com/apk/res/android"
AAPT = "http://schemas.android.com/aapt"
for prefix, uri in (("android", ANDROID), ("aapt", AAPT), ("app", "http://schemas.android.com/apk/res-auto"),
                    ("tools", "http://schemas.android.com/tools")):
    ET.register_namespace(prefix, uri)


def framework_names():
    """Public names of the framework apk, as {type: set(names)}."""
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    names = {}
    for t, n in re.findall(r"spec resource 0x[0-9a-f]+ android:(\w+)/(\S+):", out):
        names.setdefault(t, set()).add(n)
    return names


def qualifier_api(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(m.group(1)) if m else 0


def rewrite_res(src, dst, known):
    """Copies one library's res folder, rewritten for aapt v1."""
    macros = {}
    for path in glob.glob(os.path.join(src, "values*", "*.xml")):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()):
            macros[name] = value.strip()

    def unknown_android(name):
        return name not in known.get("attr", ()) 

    def fix(text, values):
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
        # A reference to a framework resource that API 29 lacks.
        text = re.sub(r'@android:(\w+)/([\w.]+)', lambda m: m.group(0) if m.group(2) in known.get(m.group(1), ())
                      else "#ff808080" if m.group(1) == "color" else "@null", text)
        text = re.sub(r'\s+android:(\w+)="[^"]*"',
                      lambda m: "" if unknown_android(m.group(1)) else m.group(0), text)
        text = re.sub(r'\?android:attr/(\w+)', lambda m: m.group(0) if not unknown_android(m.group(1)) else "@null", text)
        text = re.sub(r'\?android:(\w+)(?![\w/])', lambda m: m.group(0) if not unknown_android(m.group(1)) else "@null", text)
        if values:
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>',
                          lambda m: "" if unknown_android(m.group(1)) else m.group(0), text, flags=re.S)
            text = re.sub(r'<item name="android:(\w+)"[^>]*/>',
                          lambda m: "" if unknown_android(m.group(1)) else m.group(0), text)
            text = re.sub(r'<attr\b[^>]*\bname="android:(\w+)"[^>]*/>',
                          lambda m: "" if unknown_android(m.group(1)) else f'<attr name="android:{m.group(1)}"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([\d.]+%p?)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

            def dedupe(m):
                seen, out = set(), []
                for line in m.group(0).split("\n"):
                    a = re.search(r'<attr\b[^>]*\bname="([^"]+)"[^>]*/>', line)
                    if a and a.group(1) in seen:
                        continue
                    if a:
                        seen.add(a.group(1))
                    out.append(line)
                return "\n".join(out)
            text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)
        else:
            text = text.replace('"@id/', '"@+id/')
        return text

    for folder in sorted(os.listdir(src)):
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            if name.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                if "<aapt:attr" in text:
                    text = extract_inline(text, folder, name[:-4], dst)
                with open(os.path.join(dst, folder, name), "w", encoding="utf-8") as f:
                    f.write(fix(text, folder.startswith("values")))
            else:
                shutil.copy(path, os.path.join(dst, folder, name))


def extract_inline(text, folder, base, dst):
    """aapt2's inline resources: each <aapt:attr name="android:x"> becomes a file of its own,
    named as aapt2 names it, and the parent element refers to it."""
    root = ET.fromstring(text)
    count = [0]

    def walk(element):
        for child in list(element):
            if child.tag == "{%s}attr" % AAPT:
                inner = list(child)[0]
                walk(inner)
                name = f"{base}__{count[0]}"
                count[0] += 1
                attr = child.get("name").split(":")[-1]
                rtype = {"animation": "animator", "interpolator": "interpolator"}.get(attr, folder.split("-")[0])
                os.makedirs(os.path.join(dst, rtype), exist_ok=True)
                with open(os.path.join(dst, rtype, name + ".xml"), "wb") as f:
                    f.write(ET.tostring(inner, encoding="utf-8"))
                element.set(child.get("name").replace("android:", "{%s}" % ANDROID), f"@{rtype}/{name}")
                element.remove(child)
            else:
                walk(child)
    walk(root)
    return ET.tostring(root, encoding="unicode")


def unpack_aars(known):
    """Returns [(package, res dir or None, R.txt path or None)] for each AAR."""
    classes = os.path.join(TARGET, "classes")
    libs = []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", "*.aar"))):
        base = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, "aar-unpacked", base)
        stamp = os.path.join(out, ".done-3")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            with zipfile.ZipFile(aar) as z:
                z.extractall(os.path.join(out, "raw"))
            raw = os.path.join(out, "raw")
            for jar in [os.path.join(raw, "classes.jar")] + glob.glob(os.path.join(raw, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if (entry.endswith(".class") and not entry.startswith("META-INF/")) \
                                    or entry.endswith(".kotlin_module"):
                                z.extract(entry, classes)
            if os.path.isdir(os.path.join(raw, "res")) and os.listdir(os.path.join(raw, "res")):
                rewrite_res(os.path.join(raw, "res"), os.path.join(out, "res"), known)
            open(stamp, "w").close()
        raw = os.path.join(out, "raw")
        manifest = open(os.path.join(raw, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(out, "res")
        rtxt = os.path.join(raw, "R.txt")
        libs.append((package, res if os.path.isdir(res) else None,
                     rtxt if os.path.exists(rtxt) and os.path.getsize(rtxt) else None))
    return libs


def run_aapt(libs):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(TARGET, "r-symbols")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(TOP, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", gen, "-F", os.path.join(TARGET, "resources.ap_"), "--output-text-symbols", symbols]
    assets = os.path.join(TOP, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    app_res = os.path.join(TOP, "src", "main", "res")
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for _, res, _ in libs:
        if res:
            cmd += ["-S", res]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit("aapt failed")
    final = {}
    for line in open(os.path.join(symbols, "R.txt"), encoding="utf-8"):
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        final[(rtype, name)] = (kind, value)
    for package, _, rtxt in libs:
        if rtxt and package != APP_PACKAGE:
            write_r(gen, package, rtxt, final)


def write_r(gen, package, rtxt, final):
    """A library's R, with its own names and the app's final ids (fields not final, as in AARs)."""
    types, extra = {}, {}
    for line in open(rtxt, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) < 4:
            continue
        kind, rtype, name, _ = parts
        if (rtype, name) not in final:
            # A styleable index of a framework attr that API 29 lacks (android:lStar): it gets a slot
            # past the end of its array that holds an id no attribute has, so it is never set.
            owner = re.match(r"(\w+?)_android_\w+$", name) if rtype == "styleable" else None
            if owner and ("styleable", owner.group(1)) in final:
                extra.setdefault(owner.group(1), []).append(name)
            continue
        fkind, value = final[(rtype, name)]
        jtype = "int[]" if fkind == "int[]" else "int"
        value = "new int[] " + value if fkind == "int[]" else value
        types.setdefault(rtype, []).append(f"    public static {jtype} {name} = {value};")
    for owner, names in extra.items():
        ids = [v for v in re.findall(r"0x[0-9a-f]+|\d+", final[("styleable", owner)][1])]
        for i, name in enumerate(names):
            types["styleable"].append(f"    public static int {name} = {len(ids) + i};")
        fields = types["styleable"]
        index = fields.index(f"    public static int[] {owner} = new int[] {final[('styleable', owner)][1]};")
        fields[index] = (f"    public static int[] {owner} = new int[] {{ {', '.join(ids + ['0x7fffffff'] * len(names))} }};")
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write(f"package {package};\n\npublic final class R {{\n")
        for rtype, fields in types.items():
            f.write(f"  public static final class {rtype} {{\n" + "\n".join(fields) + "\n  }\n")
        f.write("}\n")


def write_test_config():
    folder = os.path.join(TARGET, "classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={os.path.join(TOP, 'src', 'main', 'AndroidManifest.xml')}\n")
        f.write(f"android_resource_apk={os.path.join(TARGET, 'resources.ap_')}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


def select_sources():
    """compile-parts.txt: '+ path' brings a folder or file of src/main/java into the build,
    '- path' keeps one out; the longest matching path decides."""
    rules = []
    for line in open(os.path.join(TOP, "compile-parts.txt"), encoding="utf-8"):
        line = line.split("#", 1)[0].strip()
        if line:
            rules.append((line[0] == "+", line[1:].strip().rstrip("/")))
    root = os.path.join(TOP, "src", "main", "java")
    out = os.path.join(TARGET, "selected-sources")
    shutil.rmtree(out, ignore_errors=True)
    for folder, _, files in os.walk(root):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), root)
            best = None
            for include, path in rules:
                if rel == path or rel.startswith(path + "/"):
                    if best is None or len(path) > len(best[1]):
                        best = (include, path)
            if best and best[0]:
                dst = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(os.path.join(folder, name), dst)


def main():
    libs = unpack_aars(framework_names())
    run_aapt(libs)
    write_test_config()
    select_sources()


if __name__ == "__main__":
    main()
