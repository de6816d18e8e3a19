#!/usr/bin/env bash
# Unzips each copied AAR into target/aar/<name>/, puts its classes into target/classes (so that this
# module's jar carries them), and applies the three text fixes that aapt 10 needs in their res/.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "aar/$n" && unzip -qo "$f" -d "aar/$n"
  if [ -f "aar/$n/classes.jar" ]; then unzip -qo "aar/$n/classes.jar" -d classes || [ $? = 11 ]; fi
  for j in "aar/$n"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d classes || [ $? = 11 ]; fi; done
  if [ -d "aar/$n/res" ]; then
    find "aar/$n/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/s# format="[^"]*"##'
    find "aar/$n/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  fi
done
