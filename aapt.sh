#!/usr/bin/env bash
# Links the app's resources with those of every unpacked AAR through Debian's aapt (aapt 1),
# writes R for the app and for each library package that reads its own R, and puts the AARs'
# classes on the class path (target/classes). Called by the pom in generate-sources.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
aars=$target/aar
res=$target/aar-res
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$res" "$gen" "$aars.unpacked"
mkdir -p "$res" "$gen" "$target/classes" "$target/test-classes" "$aars.unpacked"
for aar in "$aars"/*.aar; do
  unzip -qo "$aar" -d "$aars.unpacked/$(basename "$aar" .aar)"
done
# the AARs that Robolectric needs (androidx.test) go on the test class path only
for aar in "$aars"-test/*.aar; do
  unzip -p "$aar" classes.jar > "$target/test-aar.jar"
  unzip -qo "$target/test-aar.jar" -d "$target/test-classes"
done
rm -f "$target/test-aar.jar"

libs=()
packages=(com.just.agentweb io.dcloud.base)
for dir in "$aars.unpacked"/*/; do
  name=$(basename "$dir")
  [[ -f $dir/classes.jar ]] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  for jar in "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$target/classes"
  done
  if [[ -s $dir/R.txt ]]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
  [[ -d $dir/res ]] || continue
  cp -r "$dir/res" "$res/$name"
  libs+=(-S "$res/$name")
done

# aapt 1 knows neither API 31 resources nor these aapt 2 forms: patch the copies only.
rm -rf "$res"/*/*-v31
find "$res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
find "$res" -path '*/values*/*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
find "$res" -path '*/values*/*.xml' -exec sed -i -E 's#<dimen name="m3_fab_corner_size">([^<]*)</dimen>#<fraction name="m3_fab_corner_size">\1</fraction>#' {} +
find "$res" -name '*.xml' -exec sed -i 's#@dimen/m3_fab_corner_size#@fraction/m3_fab_corner_size#g' {} +

assets=()
[[ -d $base/src/main/assets ]] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.tordaTra.portal$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${libs[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$extra" -F "$target/portal.ap_"

# androidx.core reads ColorStateListItem_android_lStar, the attribute dropped above: it points at lStar.
core=$gen/androidx/core/R.java
index=$(sed -n 's/.*int ColorStateListItem_lStar *= *\([0-9]*\);.*/\1/p' "$core")
sed -i "s#public static final int ColorStateListItem_lStar#public static final int ColorStateListItem_android_lStar = $index;\n        &#" "$core"
