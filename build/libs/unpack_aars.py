#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied to TARGET/aars.

- classes.jar and libs/*.jar go into TARGET/classes, so this module's jar holds the libraries' classes;
- res/ and the manifest's package go to TARGET/aar-res/NAME/, patched so that Debian's aapt (API 29
  framework) links them: build/app/prepare.py hands them to aapt with --extra-packages.
"""
import io
import os
import re
import shutil
import sys
import zipfile

target = sys.argv[1]
aars = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
res_out = os.path.join(target, "aar-res")
stamp = os.path.join(target, "unpacked.txt")
listing = "\n".join(sorted(os.listdir(aars))) + "\n" + open(__file__).read()
if os.path.exists(stamp) and open(stamp).read() == listing:
    sys.exit(0)  # already unpacked
shutil.rmtree(res_out, ignore_errors=True)
os.makedirs(classes, exist_ok=True)


# Libraries built on the old support library: their classes are moved to androidx as Jetifier does.
JETIFY = ("refresh-layout-kernel", "rxlifecycle-android", "rxlifecycle-components")
SUPPORT_TO_ANDROIDX = [
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/", b"androidx/core/widget/"),
    (b"android/support/v4/content/", b"androidx/core/content/"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/v7/app/", b"androidx/appcompat/app/"),
    (b"android/support/v4/app/", b"androidx/fragment/app/"),
]


def jetify(data):
    """Rewrites the class names in a class file's constant pool (its Utf8 entries)."""
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    pos, i = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + n]
            for old, new in SUPPORT_TO_ANDROIDX:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + n
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        i += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def unzip_jar(data, jetified=False):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.startswith("META-INF/") and not name.endswith(".kotlin_module"):
                continue
            dest = os.path.join(classes, name)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            content = jar.read(name)
            if jetified and name.endswith(".class"):
                content = jetify(content)
            with open(dest, "wb") as f:
                f.write(content)


# Qualifiers newer than the API 29 framework that aapt links against.
NEWER = re.compile(r"-v(3[0-9])\b")


def patch_values(text):
    # <macro> (aapt2 only): inline each macro at its uses, then drop it.
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    for k, v in macros.items():
        text = text.replace("@macro/" + k + "<", v + "<").replace("@macro/" + k + '"', v + '"')
    # a format given again for a framework attr inside a styleable
    text = re.sub(r'<attr format="[^"]*" (name="android:[A-Za-z]+")', r"<attr \1", text)
    text = re.sub(r'(<attr name="android:[A-Za-z]+")\s+format="[^"]*"', r"\1", text)
    # <id name> (aapt2 only) is an id item
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    # fraction dimens (aapt2 only): a fixed size
    text = re.sub(r'(<dimen name="[^"]+">)[0-9.]+%(</dimen>)', r"\g<1>16dp\2", text)
    return text


def patch_res(root, macros_all):
    for dirpath, dirnames, filenames in os.walk(root):
        for d in list(dirnames):
            if NEWER.search(d):
                shutil.rmtree(os.path.join(dirpath, d))
                dirnames.remove(d)
        for fn in filenames:
            path = os.path.join(dirpath, fn)
            if not fn.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = patch_values(text) if os.path.basename(dirpath).startswith("values") else text
            for k, v in macros_all.items():
                new = new.replace("@macro/" + k, v)
            new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
            if not os.path.basename(dirpath).startswith("values"):
                new = new.replace('"@id/', '"@+id/')  # forward references (aapt2 allows them)
            new = new.replace('<attr name="android:lStar"/>', "")
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


for fn in sorted(os.listdir(aars)):
    if not fn.endswith(".aar"):
        continue
    name = fn[:-4]
    with zipfile.ZipFile(os.path.join(aars, fn)) as aar:
        names = aar.namelist()
        for n in names:
            if n == "classes.jar" or n.startswith("libs/") and n.endswith(".jar"):
                unzip_jar(aar.read(n), name.startswith(JETIFY))
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if not res:
            continue
        manifest = aar.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        base = os.path.join(res_out, name)
        for n in res:
            dest = os.path.join(base, n)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(dest, "wb") as f:
                f.write(aar.read(n))
        with open(os.path.join(base, "package"), "w") as f:
            f.write(package)

# macros may be used by one library and defined by another
macros_all = {}
for dirpath, _, filenames in os.walk(res_out):
    for fn in filenames:
        if fn.endswith(".xml") and os.path.basename(dirpath).startswith("values"):
            with open(os.path.join(dirpath, fn), encoding="utf-8") as f:
                macros_all.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
for lib in os.listdir(res_out):
    patch_res(os.path.join(res_out, lib, "res"), macros_all)

with open(stamp, "w") as f:
    f.write(listing)
