#!/bin/bash
# Unpacks the AARs that Maven resolved (lists written by maven-dependency-plugin) and runs aapt once
# to make the R classes and the resource APK that Robolectric reads. Skipped when nothing changed.
set -e
T=target
STAMP=$T/android-resources.sum
SUM=$( (cat $T/aars-main.txt $T/aars-test.txt; find src/main/res src/main/AndroidManifest.xml -type f | sort | xargs cat) | md5sum)
if [ -f "$STAMP" ] && [ "$(cat $STAMP)" = "$SUM" ] && [ -f $T/resources.ap_ ]; then exit 0; fi

mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=(-S src/main/res)
PKGS=()
n=0
unpack() { # $1 aar list, $2 class folder
    IFS=':' read -ra AARS < "$1" || true
    for aar in "${AARS[@]}"; do
        [ -n "$aar" ] || continue
        n=$((n + 1)); d=$T/aar/$n
        rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
        done
        [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
        if [ -s "$d/R.txt" ]; then
            PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
}
unpack $T/aars-main.txt $T/classes
unpack $T/aars-test.txt $T/test-classes

EXTRA=$(printf '%s\n' "${PKGS[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" \
    -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.Messenger.video4calling
PROPS
echo "$SUM" > "$STAMP"
