#!/usr/bin/env python3
"""Makes the exclusion list by compiling: builds the app module, puts every source file that the
compilers report an error in on the list, and repeats until the build is green.

    python3 build/exclusions.py [--fresh] [--list FILE] [--target DIR]

--fresh starts from an empty list (the honest list for the tree as it is now); without it the
current list is kept and only grows. Run from the project's root.
"""
import argparse
import os
import re
import subprocess

ap = argparse.ArgumentParser()
ap.add_argument("--fresh", action="store_true")
ap.add_argument("--list", default="excluded-sources.txt")
ap.add_argument("--target", default="build/app/target")
args = ap.parse_args()
list_file = os.path.abspath(args.list)
target = os.path.abspath(args.target)
staged = os.path.join(target, "staged") + "/"
staged_test = os.path.join(target, "staged-test") + "/"

excluded = set()
if not args.fresh and os.path.exists(list_file):
    excluded = {l.strip() for l in open(list_file) if l.strip() and not l.startswith("#")}


def write():
    with open(list_file, "w") as f:
        f.write("".join(p + "\n" for p in sorted(excluded)))


def source_of(staged_path):
    if staged_path.startswith(staged_test):
        return "src/test/java/" + staged_path[len(staged_test):]
    rel = staged_path[len(staged):]
    if os.path.exists(os.path.join("src/main/java", rel)):
        return rel
    return "stubs/" + rel


write()
for round_no in range(1, 100):
    cmd = ["mvn", "-o", "-q", "-B", "test-compile",
           f"-Dapp.target={target}", f"-Dapp.excluded={list_file}"]
    out = subprocess.run(cmd, capture_output=True, text=True).stdout
    pattern = r"(" + re.escape(target) + r"/staged(?:-test)?/[^:\s\[]+\.(?:kt|java))"
    errors = [l for l in out.splitlines() if l.startswith("[ERROR]") and re.search(pattern, l)]
    files = {source_of(re.search(pattern, l).group(1)) for l in errors}
    if not files:
        if "BUILD FAILURE" in out or "[ERROR]" in out:
            print(out[-3000:])
            raise SystemExit("build failed with no file to exclude")
        print(f"round {round_no}: green with {len(excluded)} files excluded")
        break
    excluded |= files
    print(f"round {round_no}: {len(files)} files with errors, {len(excluded)} excluded", flush=True)
    write()
