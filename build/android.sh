#!/usr/bin/env bash
# The Android part of the build that Maven has no plugin for, run by the pom at generate-sources:
# unpacks the AARs and the apklib that maven-dependency-plugin gathered under target/aar (classes.jar
# into target/classes; test AARs into target/test-classes), runs Debian's aapt over src/main/res and
# every library's res/ to make the R classes and the resource package, and writes the
# test_config.properties through which Robolectric finds them.
# $1: the company name the app is built for (mod_company_name); empty keeps the one in strings.xml.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=nl.teltadex.bert_leistra_era_makelaardij
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/unpacked"

res=() pkgs=()
for lib in $(find "$T/aar" "$T/test-aar" -name '*.aar' -o -name '*.apklib' | sort); do
  rel=${lib#"$T"/*/}
  dir=$T/unpacked/${rel%/*}
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$lib" -d "$dir"; }
  case "$lib" in
    "$T/test-aar/"*) [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/test-classes" -x 'META-INF/*'; continue;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  # a library reads its ids from its own R: every package with resources gets one
  if [ -s "$dir/R.txt" ] || [ -d "$dir/src" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# the build property app.company overrides mod_company_name (an empty one keeps strings.xml's)
overlay=()
company=${1:-}
case "$company" in '${app.company}') company=;; esac
if [ -n "$company" ]; then
  mkdir -p "$T/company-res/values"
  printf '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n    <string name="mod_company_name" translatable="false">%s</string>\n</resources>\n' \
    "$company" > "$T/company-res/values/company.xml"
  overlay=(-S "$T/company-res")
fi

rm -rf "$T/generated-sources/r"/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${overlay[@]}" -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
