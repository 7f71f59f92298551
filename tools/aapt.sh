#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project folder, after
# maven-dependency-plugin copied the AARs to target/aar/main (compile scope) and target/aar/test (test scope).
# 1. unpacks each AAR and puts its classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes);
# 2. compiles the app's res (first, so it wins) with each AAR's res as overlay, using Debian's aapt, into
#    target/generated-sources/r/**/R.java (the app's package and that of every AAR that has res)
#    and target/resources.ap_ (resources.arsc, binary XML, manifest and src/main/assets);
# 3. writes com/android/tools/test_config.properties, which Robolectric reads to find them.
set -eu
T=$PWD/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "needs: apt-get install aapt android-framework-res" >&2; exit 1; }
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1"; }
if command -v unzip >/dev/null; then x() { unzip -qo "$1" -d "$2"; }   # x ZIP DIR: extract ZIP into DIR
else x() { (cd "$2" && jar xf "$1"); }; fi                               # jar: ~8 s slower in all
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

S= P=
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir"; x "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then x "$jar" "$out"; fi
    done
    if [ $scope = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      S="$S -S $dir/res"
      P="$P:$(pkg "$dir/AndroidManifest.xml")"
    fi
  done
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" ${P:+--extra-packages ${P#:}}

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(pkg src/main/AndroidManifest.xml)
PROPS
