#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes in
# target/classes, and runs Debian's aapt v1 over the app's and the libraries' resources:
# R classes into target/generated-sources/r, resources and assets into target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
R=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $R
if ! ls -l $T/aars | cmp -s - $T/aar-unpacked/.stamp; then
  rm -rf $T/aar-unpacked; mkdir -p $T/aar-unpacked
  for a in $T/aars/*.aar; do
    d=$T/aar-unpacked/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    done
    if [ -d "$d/res" ]; then
      # aapt2-era syntax that aapt v1 rejects
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  done
  ls -l $T/aars > $T/aar-unpacked/.stamp
fi
args=() ; pkgs=
for d in $T/aar-unpacked/*/; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs="${pkgs:+$pkgs:}$p"
done
aapt package -f -m --auto-add-overlay -I $FW -M src/main/AndroidManifest.xml \
  -A src/main/assets -S src/main/res "${args[@]}" -J $R -F $T/resources.ap_ --extra-packages "$pkgs"
