#!/usr/bin/env bash
# Runs aapt: makes the app's R, the libraries' R classes and the resource APK Robolectric reads.
# Called by the pom in generate-sources with the project's base directory as $1.
set -euo pipefail
base="$1"; target="$base/target"
mkdir -p "$target/generated-sources/r"
for f in "$target"/aar-files/*.aar; do
  d="$target/aar/$(basename "$f" .aar)"
  [ -f "$d/AndroidManifest.xml" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
args=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && args+=(-S "$base/stubs/res")
pkgs=()
for aar in "$target"/aar/*/; do
  [ -d "$aar/res" ] && args+=(-S "$aar/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && [ -d "$aar/res" ] && pkgs+=("$p")
done
# the picture selector stand-in's R, which the first commit's com/luck files import
pkgs+=(com.luck.picture.lib)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
# the AARs' classes go onto the class path; androidx.test:monitor onto the test class path only
mkdir -p "$target/classes" "$target/test-classes"
for jar in "$target"/aar/*/classes.jar; do
  case "$jar" in
    */monitor/*) unzip -qo "$jar" -d "$target/test-classes" ;;
    *) unzip -qo "$jar" -d "$target/classes" ;;
  esac
done
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ixlavex.xjtech
PROPS
