#!/usr/bin/env bash
# Unpacks the AARs copied by maven-dependency-plugin, puts their classes on the
# class path (target/classes, test-only AARs into target/test-classes) and runs
# aapt over app res + AAR res, generating R for the app and every AAR package.
# Usage: aar.sh <basedir> <build dir>
set -euo pipefail
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
rm -rf "$target/aar/x" "$gen"
mkdir -p "$target/aar/x" "$gen" "$target/classes" "$target/test-classes"
res=(); pkgs=()
for scope in main test; do
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
    unzip -q -o "$dir/classes.jar" -d "$out"
    [ "$scope" = main ] || continue
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then res+=(-S "$dir/res"); fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
echo "aapt --extra-packages $extra"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$extra" -I "$fw" -J "$gen" -F "$target/resources.ap_"
# The project's own Manifest class (src/main/java) stands for the one aapt writes.
rm -f "$gen/com/mirovio/retailnews/Manifest.java"
