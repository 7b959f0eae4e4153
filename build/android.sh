#!/usr/bin/env bash
# Build step run by Maven at generate-sources (pom.xml, exec "android"):
#  1. copies src/main/java, less the files named in build/left-out.txt, to target/build-src;
#  2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes (test AARs into
#     target/aar-test-classes), where the compilers and Surefire find them;
#  3. mends the three forms of the AARs' res that Debian's aapt v1 rejects (in the unpacked copies);
#  4. runs aapt over the manifest, src/main/res, src/main/assets and each AAR's res: R for the app's
#     package, for com.dorlevik.mobilefieldwork and each library package, and the binary resources;
#  5. writes Robolectric's test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
fw=/usr/share/android-framework-res/framework-res.apk

rm -rf "$t/build-src" && mkdir -p "$t/build-src"
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$t/all-src.txt"
grep -v '^\s*#' "$root/build/left-out.txt" | sed '/^\s*$/d' | sort -u > "$t/left-out.sorted"
comm -23 "$t/all-src.txt" "$t/left-out.sorted" > "$t/built-src.txt"
(cd "$root/src/main/java" && tar cf - -T "$t/built-src.txt") | (cd "$t/build-src" && tar xf -)

# The class folders start empty each build, so no class of a file now left out lingers there.
rm -rf "$t/classes" "$t/aar-test-classes"
unpack() { # dir-of-aars classes-dir
  local out=$2; mkdir -p "$out" "$t/aar"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local d=$t/aar/$(basename "$aar" .aar)
    if [ ! -f "$d/.mended" ]; then
      mkdir -p "$d" && (cd "$d" && unzip -qo "$aar")
      if [ -d "$d/res" ]; then
        # aapt v1: <id name="x"/> in values, format= on a redeclared android: attr, forward @id/.
        find "$d/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g'
        find "$d/res" -name '*.xml' -path '*layout*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
      fi
      touch "$d/.mended"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then (cd "$out" && unzip -qo "$j" -x 'META-INF/*'); fi
    done
  done
}
unpack "$t/aars/main" "$t/classes"
unpack "$t/aars/test" "$t/aar-test-classes"

args=(); pkgs=()
for aar in "$t"/aars/main/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
pkgs+=(com.dorlevik.mobilefieldwork)
extra=$(IFS=:; echo "${pkgs[*]}")
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
mkdir -p "$t/generated-sources/r" "$t/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I "$fw" -F "$t/resources.ap_" -J "$t/generated-sources/r" --extra-packages "$extra"
cat > "$t/test-config/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.dorlevik.speconsultation
P
