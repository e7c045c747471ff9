#!/usr/bin/env bash
# Stands in for the Android Gradle plugin: AAR classes into target/classes, all resources linked by
# aapt2 into target/resources.ap_ (which Robolectric reads), R compiled.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/classes $t/aar $t/flat $t/r
mkdir -p $t/classes $t/aar $t/flat $t/r $t/test-classes/com/android/tools
links=()
packages=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # The framework that aapt2 links against is API 29: drop newer qualifiers and the lStar attr.
    rm -rf "$dir"/res/*-v3[0-9]* "$dir"/res/*-v[4-9][0-9]*
    if [ -f "$dir/res/values/values.xml" ]; then
      sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' "$dir/res/values/values.xml"
    fi
    aapt2 compile --dir "$dir/res" -o $t/flat/"$name".zip
    links+=(-R $t/flat/"$name".zip)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${links[@]}" -R $t/flat/app.zip --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --java $t/r -o $t/resources.ap_
javac -nowarn -d $t/classes $(find $t/r -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.solriria.connect\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
