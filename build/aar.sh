#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml): unpacks the AARs that maven-dependency-plugin copied
# into target/aar, puts their classes on the class path, compiles the app's resources with
# Debian's aapt into target/resources.ap_ and R classes, and points Robolectric at them.
set -euo pipefail
framework_res="$1"
cd "$(dirname "$0")/.."
target="$PWD/target"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_material=() res_appcompat=() res_rest=() packages=()
for aar in "$target"/aar/*.aar; do
    dir="${aar%.aar}"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    # Robolectric's own AARs belong to the tests only.
    case "$(basename "$dir")" in
        monitor-*|espresso-idling-resource-*) out="$target/test-classes" ;;
        *) out="$target/classes" ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; fi
    done
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ]; then
        case "$package" in
            com.google.android.material) res_material+=("$dir/res") ;;
            androidx.appcompat) res_appcompat+=("$dir/res") ;;
            *) res_rest+=("$dir/res") ;;
        esac
    fi
    # An R class is made only for libraries whose classes read their own R; androidx.cardview's R
    # is part of the sources.
    if [ -n "$package" ] && [ "$package" != androidx.cardview ] && [ -f "$dir/classes.jar" ] &&
        [ "$(unzip -p "$dir/classes.jar" | grep -ac "${package//.//}/R\\$")" != 0 ]; then
        packages+=("$package")
    fi
done

# Material before appcompat, then the rest.
args=()
for res in "${res_material[@]}" "${res_appcompat[@]}" "${res_rest[@]}"; do args+=(-S "$res"); done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A src/main/assets \
    -I "$framework_res" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.garreno.cns.vbd.wb.data.ui
EOF
