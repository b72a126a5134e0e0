#!/usr/bin/env bash
# Puts each AAR's classes on the class path (target/classes) and links the app's resources
# with every AAR's res/ through Debian's aapt: R classes and the resource table Robolectric loads.
set -euo pipefail
base="$1"; framework="$2"
cd "$base"
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/generated-test-resources/com/android/tools
res=(-S src/main/res); packages=()
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
cat > $t/generated-test-resources/com/android/tools/test_config.properties <<P
android_resource_apk=$base/$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.quarolor.answer
P
