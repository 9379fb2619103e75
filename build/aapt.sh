#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/aar-classes and target/classes,
# Robolectric's into target/test-classes), then links the app's resources (src/main/res), the stand-ins' (stubs/res) and every AAR's
# res/ into one resources apk with Debian's aapt, writes R.java for the app and for each library package that reads its own R,
# and tells Robolectric where the apk, manifest and assets are. Run by Maven (antrun) from the project root.
set -euo pipefail
t=target
rm -rf "$t/aapt-res" "$t/generated-sources/r"
rm -rf "$t/aar-classes"
mkdir -p "$t/aapt-res" "$t/generated-sources/r" "$t/test-classes/com/android/tools" "$t/classes" "$t/aar-classes"
res_args=(-S src/main/res -S stubs/res)
packages=()
for file in "$t"/aars/*.aar; do
  aar=${file%.aar}
  name=$(basename "$aar")
  rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "../$name.aar")
  [ -f "$aar/classes.jar" ] && (cd "$t/aar-classes" && jar xf "../aars/$name/classes.jar")
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$aar/res" ]; then
    cp -r "$aar/res" "$t/aapt-res/$name"
    res_args+=(-S "$t/aapt-res/$name")
    packages+=("$pkg")
  fi
done
cp -r "$t/aar-classes/." "$t/classes/"
# aapt v1 cannot read some newer AAR resource syntax: rewrite the copies.
find "$t/aapt-res" -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e '/<attr name="android:lStar"/d' {} +
find "$t/aapt-res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
find "$t/aapt-res" -path '*/color*/*.xml' -exec sed -i -E -e 's#android:lStar="[^"]*"##g' {} +
for file in "$t"/test-aars/*.aar; do
  dir=${file%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$file")" classes.jar)
  (cd "$t/test-classes" && jar xf "../test-aars/$(basename "$dir")/classes.jar")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
# core reads R.styleable.ColorStateListItem_android_lStar, an API 31 attribute left out above: alias it to its
# app-namespace twin, which the rewritten colour lists never set either.
find "$t/generated-sources/r" -name R.java -exec sed -i -E \
  's/(public static final int ColorStateListItem_lStar = ([0-9]+);)/\1 public static final int ColorStateListItem_android_lStar = \2;/' {} +
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.zenrarel.stk.inventories
PROPS
