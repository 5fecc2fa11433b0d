#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources, from ${project.basedir}, after
# maven-dependency-plugin copied every resolved AAR to target/aar (initialize).
# Needs Debian packages: aapt android-framework-res unzip.
set -euo pipefail
T=target; A=$T/aar; X=$T/aar-x; GEN=$T/generated-sources/r; SRC=$T/app-src
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
SKIP_R=" com.example.jesus.lib id.co.drarito.android.api "   # their R.java is committed: never generate it
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# the compiled sources: src/main/java less the files named in build/left-out.txt
rm -rf "$SRC"; mkdir -p "$SRC"; cp -r src/main/java/. "$SRC"/
while read -r f; do
  case "$f" in ''|'#'*) continue;; esac
  rm -f "$SRC/$f"
done < build/left-out.txt

rm -rf "$X" "$GEN"
mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
res=(); pkgs=" "
for aar in "$A"/*.aar; do
  d="$X/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(pkg "$d/AndroidManifest.xml")
    [[ "$SKIP_R$pkgs" == *" $p "* ]] || pkgs+="$p "
  fi
done
rm -rf "$A"   # consumed: the next build copies exactly the AARs resolved then
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/classes/module-info.class"
extra=$(echo $pkgs | tr ' ' ':')
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)

# -S order = priority: the app first, then the AARs; --auto-add-overlay adds what only they define
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$T/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

# Robolectric's DefaultManifestFactory reads exactly these three keys from the test class path
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(pkg src/main/AndroidManifest.xml)
PROPS
