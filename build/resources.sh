#!/usr/bin/env bash
# Generates R and target/app-res.apk with Debian's aapt, and puts the classes of the AARs
# (copied by maven-dependency-plugin to target/aar) on the class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
log=$T/aapt.log
: > "$log"
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-res
fail() { cat "$log"; echo "resources.sh: $1" >&2; exit 1; }

# Debian's framework-res is API 29: add android:attr/lStar (used by androidx.core's styleables).
mkdir -p $T/fw-extra/res/values
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $T/fw-extra/AndroidManifest.xml
cat > $T/fw-extra/res/values/attrs.xml <<'X'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
X
aapt package -f -x -M $T/fw-extra/AndroidManifest.xml -S $T/fw-extra/res -I $FW -F $T/fw-extra.apk >>"$log" 2>&1 || fail "fw-extra"

unpack() { # aar, classes dir
  local name; name=$(basename "$1" .aar)
  local dir=$T/aar-res/$name
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir" >>"$log" 2>&1 || [ $? -eq 11 ] || fail "unzip $1"
  [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*' >>"$log" 2>&1 || [ $? -eq 11 ] || fail "classes $1"; }
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*' >>"$log" 2>&1; done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    RES+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PKGS="${PKGS:+$PKGS:}$PKG"
  fi
}
RES=(); PKGS=""
for a in $T/aar/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar/test/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I $FW -I $T/fw-extra.apk -J $T/generated-sources/r -F $T/app-res.apk \
  --extra-packages "$PKGS" >>"$log" 2>&1 || fail "aapt package"
