#!/usr/bin/env bash
# Puts the classes of each AAR that Maven copied on the class path (AARs carry no R class),
# and, for "main", makes R for the app and every AAR package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
kind=$1
if [ "$kind" = test ]; then src=target/test-aars; out=target/test-classes; else src=target/aars; out=target/classes; fi
mkdir -p "$out" target/aar
res=(); pkgs=()
for f in "$src"/*.aar; do
  [ -f "$f" ] || continue
  d=target/aar/$(basename "$f" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
[ "$kind" = test ] && exit 0
mkdir -p target/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_
