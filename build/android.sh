#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unzips the AARs that maven-dependency-plugin copied
# to target/aars onto the class paths, runs aapt for app.powerline.R, the libraries' R classes and
# the resource package, and writes the test config through which Robolectric loads them.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
aar=$target/aar
mkdir -p "$aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for f in "$target"/aars/*.aar; do
  name=$(basename "$f" .aar)
  dir=$aar/$name
  [ -d "$dir" ] && [ "$dir" -nt "$f" ] && continue
  rm -rf "$dir"; unzip -q -o "$f" -d "$dir"
  out=$target/classes
  case $name in androidx.test*) out=$target/test-classes;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
  done
  touch "$dir"
done
# The app's res first, then libraries before the ones they depend on: the first -S wins a clash.
order="com.google.android.material.material androidx.appcompat.appcompat androidx.appcompat.appcompat-resources"
res=(-S "$base/src/main/res")
pkgs=()
for name in $order $(ls "$aar" | grep -v -x -F "$(echo $order | tr ' ' '\n')"); do
  dir=$aar/$name
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ -d "$dir/res" -o -f "$dir/R.txt" ] && pkgs+=("$pkg")
done
stamp=$target/aapt.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    -F "$target/powerline.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${res[@]}"
  touch "$stamp"
fi
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/powerline.ap_
android_custom_package=app.powerline
PROPS
