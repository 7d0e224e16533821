#!/bin/bash
# Does an Android build's resource step for Maven (run in generate-sources): merges the support
# library AARs' classes into the class folders, has Debian's aapt make R for the app and for each
# AAR package and the resources apk, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")"
top=$(pwd)
t=target
rm -rf $t/aar-unpacked
mkdir -p $t/aar-unpacked $t/classes $t/test-classes $t/generated-sources/r $t/generated-test-resources/com/android/tools
res=()
packages=()

# unpack AARFOLDER CLASSFOLDER: each AAR's classes (and its libs/ jars) go into CLASSFOLDER.
unpack() {
    for aar in $t/$1/*.aar; do
        dir=$t/aar-unpacked/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            # An empty jar (support-v4's) makes unzip exit 11.
            unzip -qo "$jar" -d $t/$2 -x 'META-INF/*' || [ $? = 11 ]
        done
        if [ "$2" = classes ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"/AndroidManifest.xml | head -n 1)")
            if [ -n "$(ls -A "$dir"/res 2>/dev/null)" ]; then res+=(-S "$dir"/res); fi
        fi
    done
}
unpack aars classes
unpack test-aars test-classes

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J $t/generated-sources/r -F $t/resources.ap_

cat > $t/generated-test-resources/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/resources.ap_
android_custom_package=schoollocation.synergy.school_location
EOF
