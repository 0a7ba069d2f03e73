#!/usr/bin/env bash
# android-res.sh AAR_DIR OUT_DIR R_SRC_DIR TEST_RES_DIR MANIFEST RES_DIR ASSETS_DIR
# Compiles the app's res/ plus the res/ of every unpacked AAR with Debian's aapt (v1):
#   OUT_DIR/resources.ap_ (resource apk), R.java for the app package and every AAR
#   package (R_SRC_DIR), and TEST_RES_DIR/com/android/tools/test_config.properties
#   which makes Robolectric load that apk in its default (binary) resources mode.
set -euo pipefail
aars=$1 out=$2 rsrc=$3 testres=$4 manifest=$5 res=$6 assets=$7
fw=${ANDROID_FRAMEWORK_APK:-/usr/share/android-framework-res/framework-res.apk}
here=$(cd "$(dirname "$0")" && pwd)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[[ -f $fw ]] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$out" "$assets"
cfg=$testres/com/android/tools/test_config.properties
if [[ -f $out/resources.ap_ && -f $cfg && -d $rsrc ]] && [[ -z $(find "$res" "$assets" "$manifest" \
     "$aars" "$here" -newer "$out/resources.ap_" -print -quit) ]]; then
  echo "android-res: up to date"; exit 0
fi
python3 "$here/aarres.py" "$fw" "$out/aar-res" "$aars"/*/
args=(-S "$res")
for d in "$out"/aar-res/*/res; do args+=(-S "$d"); done
pkgs=(com.daldevia.base com.facebook com.yalantis.ucrop)   # R classes the code imports that no AAR package names (the base library's hand-kept R.java stays out of the build)
for d in "$aars"/*/; do   # AARs whose R.txt is non-empty get an R class in their package
  [[ -s $d/R.txt ]] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf "$rsrc"; mkdir -p "$rsrc"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${args[@]}" -A "$assets" -I "$fw" \
  -J "$rsrc" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$out/resources.ap_"
# drop aapt's javadoc (about 3/4 of the 30 R.java files): javac and kotlinc read less
find "$rsrc" -name R.java -exec sed -i -e '/^ *\/\*.*\*\/ *$/d' -e '/^ *\/\*/,/\*\//d' {} +
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
mkdir -p "$(dirname "$cfg")"
cat > "$cfg" <<PROPS
android_merged_manifest=$(realpath "$manifest")
android_merged_assets=$(realpath "$assets")
android_resource_apk=$(realpath "$out/resources.ap_")
android_custom_package=$pkg
PROPS
echo "android-res: $(find "$rsrc" -name R.java | wc -l) R classes, $out/resources.ap_"
