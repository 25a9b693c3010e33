#!/bin/bash
# Compiles src/main/res with every unpacked AAR's res/ into R.java (the app's package, each AAR's
# package and the R-like packages the sources import) and into target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/.."
T=target; mkdir -p $T/generated-sources/r
S=""; P="com.netease.nim.uikit:com.tz.imkit:com.taldador.common:app:app.chat:app.chat.kit:app.view2:app.im.kit:com.app.im:app.ui.resources:app.core.list:app.common:app.common.player:app.media"
# aapt1 reads <item type="id"> but not the newer <id> tag that some AARs use
sed -i 's/<id name=/<item type="id" name=/g' $T/aar/*/res/values/values.xml
for d in $T/aar/*/; do
  [ -d "$d/res" ] && S="$S -S $d/res"
  if [ -f "$d/AndroidManifest.xml" ]; then p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2); P="$P:$p"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$P"
