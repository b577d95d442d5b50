#!/usr/bin/env bash
# Run by Maven (generate-sources). Makes the AARs usable by javac and Robolectric: jetifies and unzips
# them, puts their classes into target/classes (test AARs into target/test-classes), runs Debian's aapt
# for the R classes and the resource package, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
U=$T/aars/unpacked
stamp=$T/aars/.unpacked
if [ ! -f "$stamp" ] || [ pom.xml -nt "$stamp" ]; then
  rm -rf "$T/aars/jetified" "$U"
  mkdir -p "$T/aars/jetified" "$U/main" "$U/test" "$T/classes" "$T/test-classes"
  java -cp "$T/jetifier/*" scripts/Jetify.java "$T/aars/main" "$T/aars/jetified"
  for aar in "$T"/aars/jetified/*.aar "$T"/aars/test/*.aar; do
    [ -f "$aar" ] || continue
    case "$aar" in */test/*) kind=test; out=$T/test-classes ;; *) kind=main; out=$T/classes ;; esac
    dir=$U/$kind/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    # Debian's aapt does not know aapt2's <id name="x"/> shorthand
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
    fi
  done
  touch "$stamp"
fi

res=(-S src/main/res)
pkgs=()
for dir in "$U"/main/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"); fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
mkdir -p "$T/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${res[@]}" "${assets[@]}" \
  -J "$T/generated-sources/aapt" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.brivivan.nicetripod
PROPS
