#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aar into target/classes, then runs aapt to make R and target/resources.ap_ (resources
# and assets), and writes the file through which Robolectric finds them.
# Arguments: the target folder, the framework-res.apk to link against.
set -e
target="$1"
framework="$2"
base="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do
  name="$(basename "$aar" .aar)"
  tmp="$target/aar-unpacked/$name"
  rm -rf "$tmp" && mkdir -p "$tmp"
  unzip -qo "$aar" -d "$tmp"
  if [ -f "$tmp/classes.jar" ]; then unzip -qo "$tmp/classes.jar" -d "$target/classes"; fi
  for lib in "$tmp"/libs/*.jar; do if [ -f "$lib" ]; then unzip -qo "$lib" -d "$target/classes"; fi; done
done
# Fresco's drawee, android-gif-drawable and the support RecyclerView read their own R$styleable
# at run time, so their res/ goes into the build.
drawee="$target/aar-unpacked/com.facebook.fresco.drawee"
gif="$target/aar-unpacked/pl.droidsonroids.gif.android-gif-drawable"
recyclerview="$target/aar-unpacked/com.android.support.recyclerview-v7"
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$drawee/res" -S "$gif/res" -S "$recyclerview/res" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  --custom-package com.chat.videochat \
  --extra-packages com.cysaro.plugin:com.facebook.drawee:pl.droidsonroids.gif:android.support.v7.recyclerview \
  -F "$target/resources.ap_"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.chat.videochat
PROPS
