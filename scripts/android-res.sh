#!/usr/bin/env bash
# Turns the project's AAR dependencies into something javac, surefire and Robolectric can use:
#  1. unpacks each AAR (list + order come from target/aar-list.txt, written by
#     maven-dependency-plugin build-classpath) into target/aar/<name>/
#  2. extracts classes.jar (and libs/*.jar) into target/classes
#  3. runs aapt over the app res + every AAR res, writing R.java for the app and every
#     library package (same ids) to target/generated-sources/r and the binary resource
#     table + compiled manifest/layouts to target/aapt/resources.ap_
set -euo pipefail
base="$1"
target="$2"
framework="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
aapt_bin="${AAPT:-aapt}"

command -v "$aapt_bin" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "missing $framework: apt-get install -y android-framework-res" >&2; exit 1; }

extract() { # zip dest
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

aars_root="$target/aar"
classes="$target/classes"
gen="$target/generated-sources/r"
out="$target/aapt"
rm -rf "$aars_root" "$gen" "$out"
mkdir -p "$aars_root" "$classes" "$gen" "$out/assets"

res_args=(-S "$base/src/main/res")
packages=()
IFS=':' read -r -a aars < <(tr -d '\n' < "$target/aar-list.txt"; echo)
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d="$aars_root/$(basename "$aar" .aar)"
  mkdir -p "$d"
  extract "$aar" "$d"
  [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && packages+=("$p")
done
rm -rf "$classes/META-INF/MANIFEST.MF"

extra=$(IFS=:; echo "${packages[*]}")
# first -S wins: app res, then the AARs in Maven resolution order (dependents before their deps)
"$aapt_bin" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$framework" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$out/resources.ap_"
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for ${#packages[@]} library packages"
