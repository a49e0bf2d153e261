#!/bin/bash
# The Android part of the Maven build. exec-maven-plugin runs it in phase initialize, after
# maven-dependency-plugin wrote the paths of all AARs (compile and test scope, class path order)
# to target/aars.txt. It
#  1. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes: javac, kotlinc and surefire
#     all have target/classes on their class path, so the AARs' classes need no other plumbing;
#  2. has Debian's aapt (v1, Android 10) build the app's R.java and target/resources.ap_
#     (resources.arsc + binary XML) from src/main/res plus each AAR's res/;
#  3. writes an R for every library package and compiles all R classes into target/classes;
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
#  5. stages src/main/java into target/src, less the sources the pom still leaves out of the build.
# Usage: android-res.sh <app package> [excluded source paths, relative to src/main/java]
set -euo pipefail
APP_PKG=$1
T=target

rm -rf "$T/src" && mkdir -p "$T/src" && cp -al src/main/java/. "$T/src/"
for f in ${2:-}; do rm -f "$T/src/$f"; done
FW=/usr/share/android-framework-res/framework-res.apk   # Android 10 (API 29) framework resources

if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  if [ "$(id -u)" != 0 ]; then echo "android-res.sh: run: apt-get install -y aapt android-framework-res" >&2; exit 1; fi
  echo "android-res.sh: installing aapt and android-framework-res" >&2
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi

# aapt v1 predates some things in AARs built by AGP 7/8: rewrite them in the unzipped copy.
sanitize_res() {
  # qualifiers v30+ use framework attrs and colors (system_accent1_*, ...) that API 29's
  # framework-res.apk lacks: drop them (on SDK 35 Robolectric falls back to the unqualified ones)
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  # a layout may name an id before the line that defines it: aapt v1 wants @+id there
  find "$1" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  local vals; vals=$(find "$1" -path '*/values*' -name '*.xml')
  [ -n "$vals" ] || return 0
  # <id name="x"/> -> <item type="id" name="x"/>;  <attr format=".." name="android:x"/> -> <attr name="android:x"/>;
  # <dimen name="x">30%</dimen> -> a dimen item of format fraction
  sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' $vals
  # <macro name="m">value</macro> (aapt2 only; material 1.8+): inline every @macro/m, then drop the macros
  local macros; macros=$(sed -n -E 's#^[[:space:]]*<macro name="([^"]*)">([^<]*)</macro>.*#s|@macro/\1\\b|\2|g#p' $vals)
  if [ -n "$macros" ]; then
    { grep -rlZ '@macro/' "$1" || true; } | xargs -0 -r sed -i -E -e "$macros" -e "$macros"
    sed -i -E '/^[[:space:]]*<macro name=/d' $vals
  fi
}

mkdir -p "$T/classes" "$T/aar" "$T/test-classes/com/android/tools"
res_args=() pkgs=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  d=$T/aar/$(basename "$aar" .aar)
  done_mark=$T/classes/META-INF/aar/$(basename "$aar" .aar)   # gone with target/classes
  if [ ! -f "$done_mark" ] || [ ! -d "$d" ]; then
    rm -rf "$d" && mkdir -p "$d"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
    done
    rm -rf "$T/classes/module-info.class" "$T/classes/META-INF/versions" "$T/classes/META-INF/MANIFEST.MF"
    if [ -d "$d/res" ]; then sanitize_res "$d/res"; fi
    mkdir -p "${done_mark%/*}" && touch "$done_mark"
  fi
  if [ -d "$d/res" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# Robolectric reads this from the test class path ("binary" resources mode, its default)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
EOF

# Up to date? (same AARs, R classes there, manifest and src/main/res older than the resource apk)
if [ -f "$T/resources.ap_" ] && [ -f "$T/classes/${APP_PKG//.//}/R.class" ] && cmp -s "$T/aars.txt" "$T/aar/aars.built" &&
   [ -z "$(find src/main/AndroidManifest.xml src/main/res -newer "$T/resources.ap_" -print -quit)" ]; then
  exit 0
fi

# Framework attrs newer than API 29 that AARs name in their unqualified values (core's
# ColorStateListItem has android:lStar) go into a second "android" package, with their real ids
# (android.R.attr in android-all). When aapt says "unable to find attribute android:NAME", add NAME=ID.
EXTRA_ATTRS="lStar=0x01010647"
x=$T/android-extra
rm -rf "$x" && mkdir -p "$x/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$x/AndroidManifest.xml"
{ echo '<resources>'
  for a in $EXTRA_ATTRS; do
    echo "<attr name=\"${a%=*}\" format=\"float|integer|reference|color|dimension|string|boolean\"/><public type=\"attr\" name=\"${a%=*}\" id=\"${a#*=}\"/>"
  done
  echo '</resources>'; } > "$x/res/values/attrs.xml"
aapt package -f -x -M "$x/AndroidManifest.xml" -S "$x/res" -F "$x.apk"

# The app's res first: of several -S the first wins, later ones are overlays (class path order).
rm -rf "$T/r" && mkdir -p "$T/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FW" -I "$x.apk" \
  -J "$T/r" -F "$T/resources.ap_.tmp" 2> >(grep -v -e '^ResourceType W' -e 'Package not found for resource #0101' >&2)
# Library code reads its own R (androidx.appcompat.R.attr.x, ...), so every library package needs an R
# with the same ids as the app's. aapt --extra-packages would write 40 full copies (aapt ~10 s, javac
# ~12 s); instead each library R is an empty subclass of the app's R (the JVM finds static fields in a
# superclass too; javac and kotlinc accept androidx.appcompat.R.attr.x the same way).
app_r=$T/r/${APP_PKG//.//}/R.java
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$app_r"
kinds=$(grep -o 'public static class [a-z_]* {' "$app_r" | cut -d' ' -f4)
for p in "${pkgs[@]}"; do
  if [ -z "$p" ] || [ "$p" = "$APP_PKG" ]; then continue; fi
  mkdir -p "$T/r/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $APP_PKG.R.$k { }"; done
    echo "}"; } > "$T/r/${p//.//}/R.java"
done
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/r" -name R.java)
mv "$T/resources.ap_.tmp" "$T/resources.ap_"
cp "$T/aars.txt" "$T/aar/aars.built"
