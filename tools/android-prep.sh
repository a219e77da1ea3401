#!/bin/bash
# Runs in generate-sources (exec-maven-plugin), after dependency:copy-dependencies put every AAR in
# target/aar-files/.  1) unpack each AAR to target/aars/<name>/, merge its classes.jar (+ libs/*.jar)
# into target/aar-classes and reset target/classes to a hard-linked copy of that;  2) link app + library res with Debian's aapt (v1) against API 29 framework-res.
# Out: target/generated-sources/r/**/R.java (app package R excluded: it is checked in),
#      target/resources.ap_ (resources.arsc + compiled xml + manifest) for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
# 1) AARs: unpack only what changed (stamp per file), so warm builds skip this.
mkdir -p $T/aars $T/aar-classes
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aars/$n
  [ -f "$d/.stamp" ] && [ "$d/.stamp" -nt "$f" ] && continue
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d $T/aar-classes
  done
  touch "$d/.stamp"
done
rm -f $T/aar-classes/META-INF/MANIFEST.MF $T/aar-classes/module-info.class
# Reset target/classes to the AAR classes only (hard links, fast): stale app classes there would make
# kapt/Hilt think their generated classes already exist and skip them.
rm -rf $T/classes && cp -al $T/aar-classes $T/classes

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)

# Library res: copy, dropping what API 29's framework lacks (see fix_res.py).
rm -rf $T/libres && mkdir -p $T/libres
S_ARGS=(-S src/main/res)
PKGS=()
for d in $T/aars/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$T/libres/$n"
    S_ARGS+=(-S "$T/libres/$n")
  fi
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  fi
done
ANDROID_ALL=${ANDROID_ALL:-$(ls ${M2_REPO:-$HOME/.m2/repository}/org/robolectric/android-all/15-robolectric-14663667-2/android-all-*.jar | head -1)}
python3 tools/fix_res.py $T/libres "$ANDROID_ALL" $T/fw
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${S_ARGS[@]}" \
  -I $FRAMEWORK -I $T/fw/android-ext.apk \
  -J $T/generated-sources/r \
  --extra-packages "$EXTRA" \
  --output-text-symbols $T \
  --min-sdk-version 24 --target-sdk-version 35 \
  -F $T/resources.ap_ 2>&1 | { grep -v 'beyond type entryCount\|Package not found for resource' || true; }
[ "${PIPESTATUS[0]}" = 0 ] || { echo "aapt failed" >&2; exit 1; }

# The app package's R.java is checked in: keep aapt's copy aside and verify the ids agree.
APP_R=$T/generated-sources/r/$(echo $APP_PKG | tr . /)/R.java
if [ -f src/main/java/$(echo $APP_PKG | tr . /)/R.java ]; then
  mkdir -p $T/r-app && mv "$APP_R" $T/r-app/R.java
  python3 tools/check_r.py src/main/java/$(echo $APP_PKG | tr . /)/R.java $T/r-app/R.java
fi
echo "aapt: $(echo "$EXTRA" | tr : '\n' | wc -l) library packages, $(ls $T/libres | wc -l) res dirs -> $T/resources.ap_"
