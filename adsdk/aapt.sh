#!/usr/bin/env bash
# Called by the build (pom.xml) in generate-sources: unpacks the aars that Maven copied to
# TARGET/aar/<scope>, puts their classes beside the library's (test scope: beside the tests'),
# and has Debian's aapt make R for the library and for every aar with resources, and the
# resource apk that Robolectric reads.
# Usage: aapt.sh TARGET FRAMEWORK_RES_APK GENERATED_SOURCES_DIR
set -euo pipefail
target=$1 framework=$2 gen=$3
here=$(cd "$(dirname "$0")" && pwd)
work=$target/aar-unpacked
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes"

res=(-S "$here/src/main/res")
packages=()
for scope in compile test; do
    [ -d "$target/aar/$scope" ] || continue
    dest=$target/classes
    [ "$scope" = test ] && dest=$target/test-classes
    for aar in "$target/aar/$scope"/*.aar; do
        dir=$work/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
        [ "$scope" = compile ] || continue
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

aapt package -f -m --auto-add-overlay -M "$here/src/main/AndroidManifest.xml" "${res[@]}" \
    -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$target/adsdk.ap_"
