#!/bin/bash
# Unpacks the aars that Maven copied to target/aar, runs aapt over the app's and the aars'
# resources, and writes the R classes and the resource apk that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/generated-test-resources/com/android/tools
RES_ARGS=()
PACKAGES=(com.calnovia.baseres cn.pridetra.libumengshare io.rong.imkit)
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d $T/classes
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    PACKAGES+=("$pkg")
  fi
done
ASSETS=
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
# aars that only the tests use (Robolectric's androidx.test pieces): classes only
mkdir -p $T/test-classes
for aar in $T/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  unzip -p "$aar" classes.jar > $T/aar-x/test.jar
  unzip -qo $T/aar-x/test.jar -d $T/test-classes
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$EXTRA" \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" ${ASSETS} \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_
ROOT=$(pwd)
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<EOF
android_resource_apk=$ROOT/$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.calnovia.iwherego
EOF
