#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
# target/classes (androidx.test's, which only tests use, to target/test-classes), their res is
# linked after the app's own by Debian's aapt, which writes R for the app and each AAR's package
# and the resource package Robolectric loads (target/dialer.ap_).
set -euo pipefail
cd "$(dirname "$0")/../target"
mkdir -p classes test-classes generated-sources/r
res=(-S ../src/main/res)
packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    out=classes
    case $dir in aar/androidx.test*) out=test-classes ;; esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out"
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay "${res[@]}" --extra-packages "$extra" \
    -M ../src/main/AndroidManifest.xml -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F dialer.ap_
