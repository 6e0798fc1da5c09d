#!/usr/bin/env bash
# Android part of the Maven build (called by exec-maven-plugin in generate-sources):
# unpacks the AARs that Maven resolved into <build dir>/aars (the argument, default target), puts
# their classes on the class path (<build dir>/classes), links the resources with Debian's aapt
# into <build dir>/app.ap_ plus R.java, and writes the file through which Robolectric finds the
# linked resources and the manifest.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target="${1:-$root/target}"
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
    echo "android-build: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
    exit 1
}

mkdir -p "$target/aar" "$target/classes"
res_args=()
assets=()
packages=cn.obnodex.repaymodel
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        # This layout of the date picker needs the design library, which the build leaves out;
        # none of the picker's classes uses it.
        rm -f "$dir/res/layout/mdtp_date_time_picker_dialog.xml"
        if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
    # AAR assets (e.g. the date picker's font) go into the app's assets as in a real build.
    [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
done
rm -rf "$target/classes/META-INF"

[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets" "${assets[@]}")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" \
    -F "$target/app.ap_"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=cn.zennelin.repay
PROPS
