#!/bin/bash
# Unzips every AAR that maven-dependency-plugin copied (target/aar-files/{main,test}/*.aar) into
# target/aars/<name>/ resp. target/test-aars/<name>/, then packages src/main/res, every main AAR's res/
# and src/main/assets into target/resources.ap_ and generates R for the app and every AAR's package.
# usage: aapt.sh <basedir> <buildDir>
set -euo pipefail
base=$1; out=$2
for kind in main test; do
  dest=$out/aars; [ $kind = test ] && dest=$out/test-aars
  mkdir -p "$dest"
  for aar in "$out"/aar-files/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$dest/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
  done
done
res=(-S "$base/src/main/res")
pkgs=()
for d in "$out"/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" \
  -A "$base/src/main/assets" \
  -I "${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}" \
  -J "$out/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$out/resources.ap_"
