#!/usr/bin/env bash
# Explodes the AARs that maven-dependency-plugin copied, puts their classes on the
# compile/test class paths (target/classes, target/test-classes) and runs aapt once
# to produce both R.java (app + library packages) and the binary resources APK that
# Robolectric reads (via com/android/tools/test_config.properties).
# usage: android-prep.sh BASEDIR BUILDDIR FRAMEWORK_RES_APK [EXTRA_PACKAGES [EXTRA_RES_DIR...]]
#   EXTRA_PACKAGES: colon-separated packages that also get an R class (e.g. the packages of
#   stand-in libraries whose code says com.gs.keyboard.R); EXTRA_RES_DIR: more res/ dirs
#   (overlays, lower priority than BASEDIR/res).
set -euo pipefail
B=$1; T=$2; FW=$3; XP=${4:-}; shift 3; if [ $# -gt 0 ]; then shift; fi
X=$T/aar                       # exploded AARs, one dir per AAR
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/robolectric"

# unzip is much faster than one JVM per archive; jar (always in the JDK) is the fallback
if command -v unzip >/dev/null 2>&1; then
  xzip() { unzip -qo "$1" -d "$2"; }
else
  xzip() { (cd "$2" && jar xf "$1"); }
fi

explode() {                    # $1 = .aar file, $2 = directory that receives its classes
  local n d l
  n=$(basename "$1" .aar); d=$X/$n
  rm -rf "$d"; mkdir -p "$d"
  xzip "$1" "$d"
  xzip "$d/classes.jar" "$2"
  for l in "$d"/libs/*.jar; do xzip "$l" "$2"; done
  rm -f "$2/META-INF/MANIFEST.MF"
}

shopt -s nullglob
RES=(); PKGS=()
for r in "$@"; do RES+=(-S "$r"); done
if [ -n "$XP" ]; then IFS=: read -r -a XPA <<< "$XP"; PKGS+=("${XPA[@]}"); fi
for a in "$T"/aar-main/*.aar; do
  explode "$a" "$T/classes"
  d=$X/$(basename "$a" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && PKGS+=("$p")
done
for a in "$T"/aar-test/*.aar; do
  explode "$a" "$T/test-classes"
done

EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi
ASSETS=(); [ -d "$B/assets" ] && ASSETS=(-A "$B/assets")

aapt package -f -m --auto-add-overlay \
  -M "$B/AndroidManifest.xml" \
  -S "$B/res" "${RES[@]}" \
  "${ASSETS[@]}" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  -F "$T/robolectric/resources.ap_" \
  "${EXTRA[@]}"
