#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR (copied to target/aar by maven-dependency-plugin), puts its classes.jar into
   target/classes (jetified where built on the support library), compiles its res/ and the app's
   src/main/res with aapt2, and links them against Debian's framework-res.apk into
   target/aapt/app.apk. --stable-ids, made from the committed R.java files, gives each resource the
   id those files give it; the committed R classes stay the app's R classes and the other generated
   R classes are compiled.
2. Generates the ViewBinding classes of the app's layouts that have no committed class.
3. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
GEN = os.path.join(T, "generated-sources")
JAVA = os.path.join(ROOT, "src/main/java")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PKG = "com.tellarix.compass"
COMMITTED_R = {APP_PKG: "com/tellarix/compass/R.java", "com.mx.quasatra": "com/mx/quasatra/R.java"}
EXTRA_PKGS = ["com.tencent.qcloud.tuikit.tuichat"]
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit("failed: %s\n%s%s" % (" ".join(cmd), r.stdout, r.stderr))


def fresh(d):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)


def parse_r(path):
    """{(type, name): id} of a committed R.java."""
    ids, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"class (\w+)\s*\{", line)
        if m and m.group(1) != "R":
            kind = m.group(1)
        m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
        if m and kind:
            ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


# SmartRefreshLayout's AARs (all versions served) are built on the pre-AndroidX support library: like
# Android's Jetifier, their classes' references are moved to the AndroidX classes (in this order).
JETIFIER = [("android/support/annotation/", "androidx/annotation/"),
            ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
            ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
            ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
            ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
            ("android/support/v4/view/", "androidx/core/view/"),
            ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
            ("android/support/v4/app/", "androidx/fragment/app/"),
            ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView")]
CP_SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    """The class file with its constant pool's texts moved from the support library to AndroidX."""
    out, at, i = bytearray(data[:10]), 10, 1
    count = int.from_bytes(data[8:10], "big")
    while i < count:
        tag = data[at]
        if tag == 1:
            n = int.from_bytes(data[at + 1:at + 3], "big")
            b = data[at + 3:at + 3 + n]
            for old, new in JETIFIER:
                b = b.replace(old.encode(), new.encode())
            out += bytes([1]) + len(b).to_bytes(2, "big") + b
            at += 3 + n
        else:
            out += data[at:at + 1 + CP_SIZES[tag]]
            at += 1 + CP_SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    return bytes(out + data[at:])


def resources():
    aapt = os.path.join(T, "aapt")
    os.makedirs(aapt, exist_ok=True)
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    overlays, packages = [], []
    aars = os.path.join(T, "aar")
    for aar in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        d = os.path.join(aars, name)
        if not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(aars, aar)) as z:
                z.extractall(d, [n for n in z.namelist() if n == "classes.jar" or n == "AndroidManifest.xml"
                                 or n.startswith("res/")])
        jar = os.path.join(d, "classes.jar")
        stamp = os.path.join(classes, ".aar-j-" + name)
        if os.path.exists(jar) and not os.path.exists(stamp):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.startswith("META-INF/") or n.endswith("/"):
                        continue
                    out = os.path.join(classes, n)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    data = z.read(n)
                    with open(out, "wb") as f:
                        f.write(jetify(data) if name.startswith("refresh-") and n.endswith(".class") else data)
            open(stamp, "w").close()
        man = os.path.join(d, "AndroidManifest.xml")
        if os.path.exists(man):
            pkg = ET.parse(man).getroot().get("package")
            if pkg and pkg not in packages:
                packages.append(pkg)
        res = os.path.join(d, "res")
        if os.path.isdir(res) and any(os.scandir(res)):
            z = os.path.join(aapt, name + ".zip")
            if not os.path.exists(z):
                run("aapt2", "compile", "--dir", res, "-o", z)
            overlays += ["-R", z]
    app_zip = os.path.join(aapt, "app.zip")
    if os.path.exists(app_zip):
        os.remove(app_zip)
    run("aapt2", "compile", "--dir", RES, "-o", app_zip)

    committed = {}
    for pkg, rel in COMMITTED_R.items():
        for key, value in parse_r(os.path.join(JAVA, rel)).items():
            if committed.get(key, value) != value:
                sys.exit("the committed R files give %s/%s two ids" % key)
            committed[key] = value
    ids = os.path.join(aapt, "stable-ids.txt")
    with open(ids, "w") as f:
        for (kind, name), value in sorted(committed.items()):
            f.write("%s:%s/%s = 0x%08x\n" % (APP_PKG, kind, name, value))

    java = os.path.join(GEN, "aapt")
    fresh(java)
    cmd = ["aapt2", "link", "-o", os.path.join(aapt, "app.apk"), "-I", FRAMEWORK,
           "--manifest", MANIFEST, *overlays, app_zip, "--auto-add-overlay", "--java", java,
           "--extra-packages", ":".join(packages + EXTRA_PKGS), "--stable-ids", ids]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    run(*cmd)
    # The generated app R must agree with the committed one for every resource that exists.
    generated = parse_r(os.path.join(java, COMMITTED_R[APP_PKG]))
    wrong = ["%s/%s" % k for k, v in committed.items() if k in generated and generated[k] != v]
    if wrong:
        sys.exit("aapt2 did not keep the committed ids of: " + ", ".join(sorted(wrong)))
    for rel in COMMITTED_R.values():
        p = os.path.join(java, rel)
        if os.path.exists(p):
            os.remove(p)
    return committed


WIDGET_PKG = {"View": "android.view", "ViewStub": "android.view", "SurfaceView": "android.view",
              "TextureView": "android.view", "ViewGroup": "android.view", "WebView": "android.webkit"}


def view_class(el):
    tag = el.get("class") if el.tag == "view" else el.tag
    return tag if "." in tag else WIDGET_PKG.get(tag, "android.widget") + "." + tag


def camel(name):
    parts = [p for p in name.split("_") if p]
    return parts[0][:1].lower() + parts[0][1:] + "".join(p[:1].upper() + p[1:] for p in parts[1:])


def binding_name(layout):
    return "".join(p[:1].upper() + p[1:] for p in layout.split("_") if p) + "Binding"


def bindings(committed):
    out = os.path.join(GEN, "viewbinding")
    fresh(out)
    pkg_dir = os.path.join(out, *APP_PKG.split("."), "databinding")
    os.makedirs(pkg_dir)
    layout_dir = os.path.join(RES, "layout")
    for fname in sorted(os.listdir(layout_dir)) if os.path.isdir(layout_dir) else []:
        layout = fname[:-4]
        cls = binding_name(layout)
        if os.path.exists(os.path.join(JAVA, *APP_PKG.split("."), "databinding", cls + ".java")):
            continue
        if ("layout", layout) not in committed or layout.startswith("mx_"):
            continue  # another package's layout (tuichat, the picker): no app binding
        root = ET.parse(os.path.join(layout_dir, fname)).getroot()
        root_type = view_class(root)
        fields = {}
        for el in root.iter():
            vid = el.get(ANDROID_NS + "id", "")
            if not vid.startswith("@+id/") and not vid.startswith("@id/"):
                continue
            rid = vid.split("/", 1)[1]
            if ("id", rid) not in committed:
                sys.exit("%s: id %s is not in the committed R.java" % (fname, rid))
            if el.tag in ("fragment", "requestFocus", "tag", "merge"):
                continue
            if el.tag == "include":
                typ, inc = None, binding_name(el.get("layout").split("/", 1)[1])
            else:
                typ, inc = view_class(el), None
            fields.setdefault(camel(rid), (rid, typ, inc, el is root))
        names = sorted(fields)
        decl = lambda n: (fields[n][2] or fields[n][1]) + " " + n
        lines = ["package %s.databinding;" % APP_PKG, "",
                 "// Generated by tools/android_build.py from res/layout/%s." % fname, "",
                 "public final class %s implements androidx.viewbinding.ViewBinding {" % cls,
                 "  private final %s rootView;" % root_type]
        lines += ["  public final %s;" % decl(n) for n in names]
        lines += ["", "  private %s(%s) {" % (cls, ", ".join(["%s rootView" % root_type] + [decl(n) for n in names])),
                  "    this.rootView = rootView;"]
        lines += ["    this.%s = %s;" % (n, n) for n in names]
        lines += ["  }", "", "  @Override", "  public %s getRoot() {" % root_type, "    return rootView;", "  }", "",
                  "  public static %s inflate(android.view.LayoutInflater inflater) {" % cls,
                  "    return inflate(inflater, null, false);", "  }", "",
                  "  public static %s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent," % cls,
                  "      boolean attachToParent) {",
                  "    android.view.View root = inflater.inflate(%s.R.layout.%s, parent, false);" % (APP_PKG, layout),
                  "    if (attachToParent) {", "      parent.addView(root);", "    }", "    return bind(root);", "  }", "",
                  "  public static %s bind(android.view.View rootView) {" % cls]
        ret = "return new %s(%s);" % (cls, ", ".join(["(%s) rootView" % root_type] + names))
        if all(fields[n][3] for n in names):
            lines += ["    " + ret, "  }", "}", ""]
            with open(os.path.join(pkg_dir, cls + ".java"), "w", encoding="utf-8") as f:
                f.write("\n".join(lines))
            continue
        lines += ["    int id;", "    missingId: {"]
        for n in names:
            rid, typ, inc, is_root = fields[n]
            if is_root:
                lines.append("      %s %s = (%s) rootView;" % (typ, n, typ))
                continue
            lines.append("      id = %s.R.id.%s;" % (APP_PKG, rid))
            if inc:
                lines += ["      android.view.View %s_ = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);" % n,
                          "      if (%s_ == null) {" % n, "        break missingId;", "      }",
                          "      %s %s = %s.bind(%s_);" % (inc, n, inc, n)]
            else:
                lines += ["      %s %s = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);" % (typ, n),
                          "      if (%s == null) {" % n, "        break missingId;", "      }"]
        lines += ["      " + ret, "    }",
                  "    String missingId = rootView.getResources().getResourceName(id);",
                  "    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));",
                  "  }", "}", ""]
        with open(os.path.join(pkg_dir, cls + ".java"), "w", encoding="utf-8") as f:
            f.write("\n".join(lines))


def robolectric_config():
    d = os.path.join(T, "generated-test-resources", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(T, "aapt", "app.apk"))
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        if os.path.isdir(ASSETS):
            f.write("android_merged_assets=%s\n" % ASSETS)
        f.write("android_custom_package=%s\n" % APP_PKG)


if __name__ == "__main__":
    bindings(resources())
    robolectric_config()
