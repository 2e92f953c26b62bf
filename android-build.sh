#!/usr/bin/env bash
# Run by Maven in generate-sources, after copy-dependencies has put the AARs in target/aar/<scope>:
# unpacks them, puts their classes on Maven's class paths (main scopes in target/classes, test
# scope in target/test-classes), then runs Debian's aapt for R and the resources apk that
# Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=()
for aar in $t/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir=$t/aar-unpacked/$scope/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  out=$t/classes
  [ "$scope" = test ] && out=$t/test-classes
  mkdir -p "$out"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  [ "$scope" != test ] && [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
mkdir -p $t/generated-sources/r $t/aapt
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" \
  --custom-package com.altarel.estate.property \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.v7.cardview:android.support.compat:android.support.coordinatorlayout:android.support.transition \
  -J $t/generated-sources/r -F $t/aapt/resources.ap_
