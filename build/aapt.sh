#!/usr/bin/env bash
# Puts the classes of every AAR on the class path (target/classes) and links the app's and the
# AARs' resources with Debian's aapt into R (target/generated-sources/aapt) and the resource apk.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
out=target/aar
rm -rf "$out" target/generated-sources/aapt target/android target/pdfjs-assets
mkdir -p "$out" target/classes target/generated-sources/aapt target/android
res_args=(-S src/main/res)
asset_args=()
[ -d src/main/assets ] && asset_args+=(-A src/main/assets)
# The manuals' PDF viewer page runs Debian's pdf.js (libjs-pdf), brought into the assets here
mkdir -p target/pdfjs-assets/pdfjs/build
cp /usr/share/javascript/pdf/build/pdf.js /usr/share/javascript/pdf/build/pdf.worker.js target/pdfjs-assets/pdfjs/build/
asset_args+=(-A target/pdfjs-assets)
packages=(unnamed com.tuya.philip.custom.philip_scene_aop com.tuya.philip.homepage_view_classic_philip)
for aar in target/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/$name"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d target/classes
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d target/classes
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 reads neither <id name="x"/> in values nor a format on an android: attr
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
        res_args+=(-S "$dir/res")
    fi
    [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf target/classes/META-INF
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J target/generated-sources/aapt --extra-packages "$extra" \
    -F target/android/resources.ap_
