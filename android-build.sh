#!/bin/bash
# Run by Maven before compiling: puts the AARs' classes on the class paths, builds the resource apk
# (with media3-session's R class) by Debian's aapt, and compiles the native stand-in into libAF.so.
set -e
target=$1
java_home=$2
cd "$(dirname "$0")"

# Each AAR is unpacked once; the classes of those the app needs go to classes, test-only ones to
# test-classes.
mkdir -p "$target/classes" "$target/test-classes" "$target/native"
for aar in "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  out=$target/test-classes
  [ -e "$target/aar/main/$name.aar" ] && out=$target/classes
  rm -rf "$target/aar/$name" && unzip -qo "$aar" -d "$target/aar/$name"
  [ -e "$target/aar/$name/classes.jar" ] && unzip -qo "$target/aar/$name/classes.jar" -d "$out"
done

# core's <attr name="android:lStar"/> is API 31, newer than Debian's framework-res (API 29).
sed -i '/<attr name="android:lStar"\/>/d' "$target/aar/core/res/values/values.xml"
mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S "$target/aar/media3-session/res" -S "$target/aar/media/res" -S "$target/aar/core/res" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" -J "$target/generated-sources/aapt" --custom-package androidx.media3.session

gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$target/native/libAF.so" stubs/native/AF.c
