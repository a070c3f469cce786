#!/usr/bin/env bash
# Runs in generate-sources: unpacks the Android libraries (AARs) that Maven leaves off the class
# path, makes R with Debian's aapt for the app and every library package, and writes the file
# through which Robolectric finds the app's manifest and resources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
manifest=${MANIFEST:-$base/src/main/AndroidManifest.xml}
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

mkdir -p "$out/classes" "$out/test-classes" "$out/aar" "$out/generated-sources/r"

# unpack <aar> <classes dir>: classes.jar and libs/*.jar go into the classes dir, once per AAR.
unpack() {
  local aar=$1 dest=$2 name
  name=$(basename "$aar" .aar)
  local dir=$out/aar/$name
  [ -f "$dir/.unpacked" ] && [ -f "$dest/.$name" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'module-info.class' -d "$dest" > /dev/null 2>&1
  done
  touch "$dir/.unpacked" "$dest/.$name"
}

main_aars=$(tr ':' '\n' < "$out/aar-main.txt" | grep '\.aar$' || true)
test_aars=$(tr ':' '\n' < "$out/aar-test.txt" | grep '\.aar$' || true)
for aar in $main_aars; do unpack "$aar" "$out/classes"; done
for aar in $test_aars; do
  echo "$main_aars" | grep -qxF "$aar" || unpack "$aar" "$out/test-classes"
done

# Library resources, fixed where aapt v1 (API 29 framework) can't read them.
res_args=()
packages=()
libres=$out/lib-res
if [ ! -f "$libres/.done" ]; then
  rm -rf "$libres"; mkdir -p "$libres"
  aapt dump resources "$framework" | python3 "$base/build/fixres.py" framework > "$libres/framework.txt"
  for aar in $main_aars; do
    name=$(basename "$aar" .aar)
    [ -d "$out/aar/$name/res" ] && cp -r "$out/aar/$name/res" "$libres/$name"
  done
  python3 "$base/build/fixres.py" fix "$libres" "$libres/framework.txt"
  touch "$libres/.done"
fi
for aar in $main_aars; do
  name=$(basename "$aar" .aar)
  [ -d "$libres/$name" ] && res_args+=(-S "$libres/$name")
  pkg=$(python3 "$base/build/fixres.py" package "$out/aar/$name/AndroidManifest.xml")
  [ -n "$pkg" ] && packages+=("$pkg")
done
[ -d "$libres/zz-local" ] && res_args+=(-S "$libres/zz-local")

# The app's R and resource apk, remade when a resource or the manifest changed.
gen=$out/generated-sources/r
if [ ! -f "$out/resources.ap_" ] || [ -n "$(find "$base/src/main/res" "$manifest" "$base/build" -newer "$out/resources.ap_" -print -quit)" ]; then
  rm -rf "$gen"; mkdir -p "$gen" "$out/symbols"
  aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" \
    $( [ -d "$base/src/main/res" ] && echo -S "$base/src/main/res") "${res_args[@]}" \
    -J "$gen" -F "$out/resources.ap_" --output-text-symbols "$out/symbols"
  python3 "$base/build/fixres.py" rclasses "$gen" com.meldatro.apps.simplehouseholdaccountbook "${packages[@]}"
fi

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=com.meldatro.apps.simplehouseholdaccountbook
EOF
