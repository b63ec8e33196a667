#!/usr/bin/env bash
# Builds R for the app and its libraries, and the resource package Robolectric reads.
# Called by Maven (generate-sources): unpacks each AAR that dependency:copy put in target/aars,
# puts its classes on the class path, runs Debian's aapt over the app's and the libraries' res/.
set -euo pipefail
base=$1            # project base directory
target=$2          # build directory
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/aar-classes" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" "$target/aar-classes" "$target/test-aar-classes" \
  "$target/test-classes/com/android/tools"
resdirs=()
packages=()
for kind in main test; do
  for aar in "$target/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    out=$target/aar-classes
    [ "$kind" = test ] && out=$target/test-aar-classes
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    if [ "$kind" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      resdirs+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
assets=
[ -d "$base/src/main/assets" ] && assets=$base/src/main/assets
cp -r "$target/aar-classes/." "$target/classes/"
packages+=(com.renrevex.androidlib)   # the library screens under com.renrevex.androidlib use their own R
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${resdirs[@]}" ${assets:+-A "$assets"} -I "$framework" -J "$target/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=net.obbelor.boedutea
PROPS
