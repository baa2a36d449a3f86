#!/bin/bash
# Compile check for work in progress: remakes R from the current res/ and compiles src/main/java + stubs/java
# into a private temp dir (never target/classes). Usage: bash build/check.sh
cd "$(dirname "$0")/.."
out=$(mktemp -d)
mkdir -p $out/r $out/classes
res=() pkgs=()
for d in target/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res"); pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" 2>&1 | grep -v "libpng warning" | head -40 \
  || true
[ -n "$(find $out/r -name R.java)" ] || { echo "aapt failed: R from the last good build is used"; cp -r target/generated-sources/r/. $out/r/ 2>/dev/null; }
find src/main/java stubs/java $out/r -name '*.java' 2>/dev/null > $out/files
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 10000 -proc:none -d $out/classes \
  -cp "$(cat target/classpath.txt):target/aar-classes" @$out/files 2>&1 | grep -v '^Note:' | grep -v 'warning: \[options\]'
rm -rf $out
