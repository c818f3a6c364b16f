#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): the AARs and the resources.

- Each AAR's classes.jar goes into the output folder (target/classes) (test-only AARs into target/aar-test-classes).
- Debian's aapt (v1) packages the app's and the libraries' res/ against framework-res.apk into
  target/resources.ap_ and writes R.java for the app and every library package.
- Robolectric is pointed at the manifest and the resource APK (test_config.properties).
aapt v1 refuses parts of the aapt2-era library resources; each fix below is one it needed.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
target = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else "target")
root = os.path.dirname(target)
aars = os.path.join(target, "aars")
libres = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
classes = os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else os.path.join(target, "classes"))


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as jar, zipfile.ZipFile(jar) as inner:
                    inner.extractall(dest)


def qualifier_too_new(folder):
    m = re.search(r"-v(\d+)$", folder)
    return m is not None and int(m.group(1)) >= 30


def fix_values(text, macros):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r"\s*<attr name=\"android:lStar\"\s*/>", "", text)

    def styleable(m):
        seen, out = set(), []
        for line in re.split(r"(?=<attr\b)", m.group(0)):
            a = re.match(r"<attr\b[^>]*name=\"(android:[^\"]+)\"", line)
            if a:
                if a.group(1) in seen:
                    line = re.sub(r"^<attr\b[^>]*/>", "", line)
                else:
                    seen.add(a.group(1))
                    line = re.sub(r"^<attr\s+format=\"[^\"]*\"\s+", "<attr ", line)
                    line = re.sub(r"^(<attr\b[^>]*name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", line)
            out.append(line)
        return "".join(out)
    text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)
    return replace_macros(text, macros)


def replace_macros(text, macros):
    return re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)


def newest(*paths):
    times = [0.0]
    for p in paths:
        for dirpath, _, files in os.walk(p):
            times += [os.path.getmtime(os.path.join(dirpath, f)) for f in files]
    return max(times)


def main():
    apk, marker = os.path.join(target, "resources.ap_"), os.path.join(classes, ".aar-classes")
    if os.path.exists(apk) and os.path.exists(marker) and os.path.getmtime(apk) > max(
            newest(os.path.join(root, "src", "main", "res"), aars, os.path.join(root, "tools")), os.path.getmtime(manifest)):
        return  # nothing changed since the last run
    os.makedirs(classes, exist_ok=True)
    main_aars = sorted(os.listdir(os.path.join(aars, "main")))
    test_only = [a for a in sorted(os.listdir(os.path.join(aars, "test"))) if a not in main_aars]
    for a in main_aars:
        unpack_classes(os.path.join(aars, "main", a), classes)
    for a in test_only:
        unpack_classes(os.path.join(aars, "test", a), os.path.join(target, "aar-test-classes"))

    open(marker, "w").close()
    shutil.rmtree(libres, ignore_errors=True)
    packages, res_dirs, macros = [], [], {}
    for a in main_aars:
        with zipfile.ZipFile(os.path.join(aars, "main", a)) as z:
            names = z.namelist()
            if "AndroidManifest.xml" in names:
                pkg = re.search(rb"package=\"([^\"]+)\"", z.read("AndroidManifest.xml"))
                if pkg:
                    packages.append(pkg.group(1).decode())
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if not res:
                continue
            dest = os.path.join(libres, a[:-4])
            for n in res:
                folder = n.split("/")[1]
                if qualifier_too_new(folder):
                    continue
                data = z.read(n)
                out = os.path.join(dest, n)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(data)
                if folder.startswith("values") and n.endswith(".xml"):
                    for m in re.finditer(rb"<macro name=\"([^\"]+)\">(.*?)</macro>", data, re.S):
                        macros[m.group(1).decode()] = m.group(2).decode().strip()
            res_dirs.append(os.path.join(dest, "res"))
    for d in res_dirs:
        for dirpath, _, files in os.walk(d):
            folder = os.path.basename(dirpath)
            for fn in files:
                if not fn.endswith(".xml"):
                    continue
                path = os.path.join(dirpath, fn)
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                if folder.startswith("values"):
                    new = fix_values(text, macros)
                else:
                    new = replace_macros(re.sub(r"\"@id/", "\"@+id/", text), macros)
                if new != text:
                    with open(path, "w", encoding="utf-8") as f:
                        f.write(new)

    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "-M", manifest, "-S", os.path.join(root, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["--auto-add-overlay", "--no-version-vectors", "-I", FRAMEWORK,
            "-F", os.path.join(target, "resources.ap_"), "-J", gen,
            "--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)

    # androidx.core reads ColorStateListItem_android_lStar, an attr Android 10 lacks
    for dirpath, _, files in os.walk(gen):
        for fn in files:
            path = os.path.join(dirpath, fn)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            m = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);", text)
            if m and "ColorStateListItem_android_lStar" not in text:
                text = text.replace(m.group(0), m.group(0) + "\n        public static %sint ColorStateListItem_android_lStar=%s;"
                                    % (m.group(1) or "", m.group(2)))
                with open(path, "w", encoding="utf-8") as f:
                    f.write(text)

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dalvavo.kakebo2\n"
                % (manifest, os.path.join(target, "resources.ap_")))


if __name__ == "__main__":
    main()
