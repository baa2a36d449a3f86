#!/bin/bash
# Unpacks the AARs' classes for javac and the tests, makes R with Debian's aapt, and tells Robolectric where the resources are.
set -e -o pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar
tr ':' '\n' < $T/aars.txt | while read -r a; do
  d=$T/aar/$(basename "$(dirname "$(dirname "$a")")")
  [ -d "$d" ] && [ "$d" -nt "$a" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"; }
done
mkdir -p $T/aar-classes $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
if [ ! -f $T/aar-classes.stamp ] || [ -n "$(find $T/aar -name classes.jar -newer $T/aar-classes.stamp)" ]; then
  for j in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $T/aar-classes -x 'META-INF/*'
  done
  touch $T/aar-classes.stamp
fi
# -n keeps the stand-ins of stubs/java that javac compiled over library classes of the same name
cp -r -n $T/aar-classes/. $T/classes/
res=() pkgs=()
for d in $T/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" 2>&1 | { grep -v "libpng warning" || true; }
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=src/main/AndroidManifest.xml
android_custom_package=com.valratra.cnbctv18
PROPS
