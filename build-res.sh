#!/usr/bin/env bash
# Unpacks the AARs Maven copied into target/ (their classes onto the class path) and runs aapt,
# which writes gps.sft.com.gpsyjx.R, the libraries' R classes and target/aapt/resources.ap_.
# Called by pom.xml: "build-res.sh <framework-res.apk>" at generate-sources,
# "build-res.sh --test" at process-test-resources (test-only AARs into target/test-classes).
set -euo pipefail
T=target
if [ "$1" = "--test" ]; then
    mkdir -p $T/test-classes
    for aar in $T/test-aars/*.aar; do
        [ -e "$aar" ] || continue
        [ -e "$T/aars/$(basename "$aar")" ] && continue
        d=$T/test-aar/$(basename "$aar" .aar)
        mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/test-classes -x 'META-INF/*'
    done
    exit 0
fi
mkdir -p $T/classes $T/generated-sources/r $T/aapt
res=(-S src/main/res)
packages=com.pilot.common
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    for jar in "$d"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        case "$aar" in *appcompat*) res=("${res[@]:0:2}" -S "$d/res" "${res[@]:2}");; *) res+=(-S "$d/res");; esac
    fi
    if [ -s "$d/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$1" \
    "${res[@]}" "${assets[@]}" -J $T/generated-sources/r --extra-packages "$packages" -F $T/aapt/resources.ap_
