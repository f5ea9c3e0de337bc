#!/usr/bin/env bash
# Called by Maven (generate-sources). Maven puts no AAR on a class path, so this unpacks the AARs
# that maven-dependency-plugin copied to target/aar: their classes go to target/classes (test-only
# ones to target/test-aar-classes, which surefire adds to the test class path), and aapt makes R
# for the app and every library, and the resource apk that Robolectric reads
# (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
res=(-S src/main/res)
packages=()
for kind in main test; do
    classes=target/classes
    [ "$kind" = test ] && classes=target/test-aar-classes
    mkdir -p "$classes"
    for aar in $(find "target/aar/$kind" -name '*.aar' | sort); do
        dir="${aar%.aar}"
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        [ "$kind" = test ] && continue
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
