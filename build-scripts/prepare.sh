#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes, resources patched for Debian's aapt v1) and runs aapt once for R and the resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
sig=$(stat -c '%n %s' $T/aars/*.aar | md5sum)
fresh=1
if [ "$sig" = "$(cat $T/aar/.sig 2>/dev/null)" ] && [ -d $T/classes/androidx ]; then fresh=; fi
[ -n "$fresh" ] && rm -rf $T/aar $T/test-aar
rm -rf $T/extra-res
mkdir -p $T/aar $T/classes $T/extra-res/values $T/test-aar $T/generated-sources/r
pkgs=()
resdirs=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar/$n
  if [[ $n == androidx.test.* ]]; then
    [[ -n "$fresh" && $n == androidx.test.monitor ]] && unzip -q -o -j "$a" classes.jar -d $T/test-aar
    continue
  fi
  if [ -n "$fresh" ]; then
  mkdir -p "$d" && unzip -q -o "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes; fi
  done
  rm -rf $T/classes/META-INF/*.SF $T/classes/META-INF/*.RSA $T/classes/META-INF/*.DSA $T/classes/META-INF/versions $T/classes/module-info.class
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resdirs+=("$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    for f in "$d"/res/values*/*.xml; do
      [ -n "$fresh" ] && [ -f "$f" ] || continue
      sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' "$f"
    done
  fi
done
echo "$sig" > $T/aar/.sig
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "${resdirs[@]}" | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'
} > $T/extra-res/values/aar_ids.xml
S=(-S src/main/res -S $T/extra-res)
for r in "${resdirs[@]}"; do S+=(-S "$r"); done
extra=$(printf '%s\n' co.galtalor.sdk co.galtalor.sdk.core "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${S[@]}" \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/app.ap_
