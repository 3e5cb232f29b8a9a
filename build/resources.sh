#!/usr/bin/env bash
# Build step (run by the pom): unpacks each AAR, puts its classes on the class path, runs Debian's
# aapt over the app's and the AARs' res to make R and the resource package, and writes the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
for aar in $(find "$T/aar" -name '*.aar' | sort); do
    mkdir -p "${aar%.aar}"
    (cd "${aar%.aar}" && jar xf "$aar")
done
for jar in $(find "$T/aar" -name classes.jar | sort); do
    case $jar in
        "$T"/aar/androidx/test/*) dest=$T/test-classes ;;
        *) dest=$T/classes ;;
    esac
    (cd "$dest" && jar xf "$jar" && rm -rf META-INF)
done
res=() packages=com.jaydenxiao.common
for dir in $(find "$T/aar" -name AndroidManifest.xml -printf '%h\n' | sort); do
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -F "$T/resources.ap_" --extra-packages "$packages"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.bravanex.juins
PROPS
