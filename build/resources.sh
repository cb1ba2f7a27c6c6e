#!/usr/bin/env bash
# Build step run by Maven (generate-sources): expands the androidx / Material AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path
# (target/classes, read by kotlinc, javac and surefire), and runs Debian's aapt once over the
# app's and the libraries' resources to make R.java and the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/aar-res" "$T/generated-sources/r" "$T/test-libs" "$T/test-config"
mkdir -p "$T/aar" "$T/aar-res" "$T/generated-sources/r" "$T/classes" "$T/test-libs" "$T/test-config/com/android/tools"
libres=()
for aar in "$T"/aars/test/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar -d "$T/aar/$name"
  mv "$T/aar/$name/classes.jar" "$T/test-libs/${name%-*}.jar"
done
for aar in "$T"/aars/provided/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$T/aar/$name"
  for jar in "$T/aar/$name/classes.jar" "$T/aar/$name"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  [ -d "$T/aar/$name/res" ] || continue
  # aapt v1 reads three aapt2-era constructs differently: rewrite them in a copy.
  cp -r "$T/aar/$name/res" "$T/aar-res/$name"
  find "$T/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[A-Za-z_]+") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[A-Za-z_]+")#<attr \1#g' {} +
  find "$T/aar-res/$name" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  libres+=(-S "$T/aar-res/$name")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.constraintlayout.widget:androidx.coordinatorlayout:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:androidx.swiperefreshlayout:androidx.transition:androidx.viewpager2:com.google.android.material \
  -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$T/eyedropalarm.ap_"
cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/eyedropalarm.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.brabevio.eyedropalarm
PROPS
