#!/usr/bin/env bash
# Puts each unpacked AAR's classes on the class path and makes R for the app and the AARs with Debian's aapt.
set -euo pipefail
target=$1; gen=$2
base=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$gen"
res=(); pkgs=()
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}; [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  out="$target/classes"; case $(basename "$file") in androidx.test.*) out="$target/test-classes";; esac
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
