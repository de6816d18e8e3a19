#!/usr/bin/env bash
# Before compiling: copies the source files that ../sources.txt (or the list given as $2) names into target/listed, then links
# ../src/main/res with the AARs' res (unzipped by ../libs) through Debian's aapt, which writes the
# R classes, target/resources.ap_ and the test_config.properties that Robolectric reads.
set -euo pipefail; shopt -s globstar
app=$(cd "$(dirname "$0")" && pwd); top=$(dirname "$app"); t="${1:-$app/target}"; list="${2:-$top/sources.txt}"
rm -rf "$t/listed" "$t/generated-sources/r" && mkdir -p "$t/listed" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
cd "$top/src/main/java"
grep -v -e '^\s*#' -e '^\s*$' "$list" | while read -r pattern; do
  if [ "${pattern#!}" != "$pattern" ]; then (cd "$t/listed" && rm -f ${pattern#!}); else cp --parents $pattern "$t/listed/"; fi
done
res=(-S "$top/src/main/res")
pkgs=""
for d in "$top"/libs/target/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"; fi
done
pkgs="$pkgs:$(tr '\n' ':' < "$top/r-packages.txt")"
aapt package -f -m --auto-add-overlay -A "$top/src/main/assets" -J "$t/generated-sources/r" -M "$top/src/main/AndroidManifest.xml" \
  "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -F "$t/resources.ap_" | { grep -v "nothing matches overlay" || true; }
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=vn.com.mimenix.cliptv
PROPS
# The server stand-in (stubs/stubserver): a hosts file that points the https hosts the code names at
# this machine (read through -Djdk.net.hosts.file), and a keytool certificate for those names with a
# trust store holding only it (both named in the surefire argLine).
mkdir -p "$t/server"
hosts="api.video-service.example api.streaming.example api.partner-service.example id-api.example account-api.example billing-api.example pay-api.example beta-api.app.example apis.service.example log-collector.example collect.logging.example tvbox.example adnetwork-core.sdk-vendor.example hub.operator.example salepoints.example graph.facebook.com auth-sso.ralrerio.vn cms-geoip.example api-geoip.example zenid-id-api.example zenid-billing-api.example sandbox-id-api.example sandbox-billing-api.example sandbox-zenid-id-api.example sandbox-zenid-billing-api.example"
# ...and the 3G token refresh's host, as its client (api/retrofitRefreshTokenUse3G/ApiUtils.java) names it.
hosts="$hosts $(sed -n 's|.*getClient("https://\([^/"]*\)/").*|\1|p' "$top/src/main/java/vn/com/mimenix/cliptv/api/retrofitRefreshTokenUse3G/ApiUtils.java")"
# A loopback address of its own per target folder, so that builds side by side don't share port 443.
n=$(echo "$t" | cksum | cut -d' ' -f1); ip="127.$((n % 250 + 1)).$((n / 250 % 250)).$((n / 62500 % 250 + 1))"
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "$ip $h"; done; } > "$t/server/hosts"
if [ "$(cat "$t/server/names" 2>/dev/null)" != "$hosts" ] || [ ! -s "$t/server/trust.p12" ]; then
  kt=("${JAVA_HOME:+$JAVA_HOME/bin/}keytool" -storetype PKCS12 -storepass stubserver -noprompt); rm -f "$t/server/"*.p12 "$t/server/server.cer"
  "${kt[@]}" -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubserver \
    -ext "san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1" -keystore "$t/server/server.p12" 2>/dev/null
  "${kt[@]}" -exportcert -alias stubserver -keystore "$t/server/server.p12" -file "$t/server/server.cer" 2>/dev/null
  "${kt[@]}" -importcert -alias stubserver -file "$t/server/server.cer" -keystore "$t/server/trust.p12" 2>/dev/null
  echo "$hosts" > "$t/server/names"
fi
