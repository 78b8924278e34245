#!/usr/bin/env python3
"""Prepares the app module's sources and resources (run by Maven at generate-sources).

1. Stages src/main/java and stubs/ into TARGET/staged and src/test/java into TARGET/staged-test,
   leaving out the paths listed in the exclusion list (excluded-sources.txt: one path a line, relative
   to src/main/java, or stubs/… for stubs/, or src/test/java/… for tests).
2. Runs Debian's aapt over src/main/res and the libraries' res (unpacked by build/libs) to make R.java
   for the app's package, for every other package the code imports R from and for each library, and
   the resource APK that Robolectric reads.
3. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys

root, target, aar_res, excluded_file = (os.path.abspath(a) for a in sys.argv[1:5])
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "gallery.photogallery.pictures.vault.album"

# 1. stage
excluded = set()
with open(excluded_file, encoding="utf-8") as f:
    for line in f:
        line = line.strip()
        if line and not line.startswith("#"):
            excluded.add(line)
# compiled classes of an earlier run must not stand in for files now left out
shutil.rmtree(os.path.join(target, "classes"), ignore_errors=True)
shutil.rmtree(os.path.join(target, "test-classes"), ignore_errors=True)
staged = os.path.join(target, "staged")
staged_test = os.path.join(target, "staged-test")
shutil.rmtree(staged, ignore_errors=True)
shutil.rmtree(staged_test, ignore_errors=True)
os.makedirs(staged_test)
counts = {"in": 0, "out": 0}
r_packages = set()
for base, prefix, into in ((os.path.join(root, "src/main/java"), "", staged), (os.path.join(root, "stubs"), "stubs/", staged),
                           (os.path.join(root, "src/test/java"), "src/test/java/", staged_test)):
    for dirpath, _, filenames in os.walk(base):
        for fn in filenames:
            if not fn.endswith((".kt", ".java")):
                continue
            src = os.path.join(dirpath, fn)
            rel = os.path.relpath(src, base)
            if prefix + rel in excluded:
                counts["out"] += 1
                continue
            counts["in"] += 1
            dest = os.path.join(into, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copyfile(src, dest)
            with open(src, encoding="utf-8", errors="replace") as f:
                text = f.read()
            r_packages.update(re.findall(r"^import ([\w.]+)\.R\b", text, re.M))
            r_packages.update(re.findall(r"\b([a-z]\w*(?:\.[a-z]\w*)+)\.R\.[a-z]+\.", text))
            # R used bare with no import: the R of the file's own package
            package = re.search(r"^package ([\w.]+)", text, re.M)
            if package and re.search(r"(?<![\w.])R\.[a-z]+\.", text) and not re.search(r"^import [\w.]+\.R\b", text, re.M):
                r_packages.add(package.group(1))
print(f"sources: {counts['in']} in the build, {counts['out']} on the exclusion list")

# 2. aapt
libs = sorted(os.listdir(aar_res)) if os.path.isdir(aar_res) else []
lib_packages = []
res_dirs = [os.path.join(root, "src/main/res")]
for lib in libs:
    with open(os.path.join(aar_res, lib, "package")) as f:
        lib_packages.append(f.read().strip())
    res_dirs.append(os.path.join(aar_res, lib, "res"))
extra = sorted((r_packages | set(lib_packages)) - {APP_PACKAGE, "android"})
gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, "resources.apk")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
       "-J", gen, "-F", apk, "--extra-packages", ":".join(extra)]
for d in res_dirs:
    cmd += ["-S", d]
assets = os.path.join(root, "src/main/assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
if subprocess.run(cmd).returncode:
    sys.exit("aapt failed")

# aapt (API 29) can't link android:lStar, so build/libs drops it from the libraries' styleables; androidx.core
# still reads ColorStateListItem_android_lStar: point it at the library's own lStar entry.
for dirpath, _, files in os.walk(gen):
    if "R.java" in files:
        path = os.path.join(dirpath, "R.java")
        text = open(path).read()
        m = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);", text)
        if m and "ColorStateListItem_android_lStar" not in text:
            text = text.replace(m.group(0), m.group(0) + f"\n        public static {m.group(1) or ''}int ColorStateListItem_android_lStar={m.group(2)};")
            open(path, "w").write(text)

# 3. Robolectric
cfg_dir = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(cfg_dir, exist_ok=True)
with open(os.path.join(cfg_dir, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={os.path.join(root, 'src/main/AndroidManifest.xml')}\n")
    f.write(f"android_resource_apk={apk}\n")
    f.write(f"android_custom_package={APP_PACKAGE}\n")
