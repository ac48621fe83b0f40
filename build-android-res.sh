#!/usr/bin/env bash
# Called by the pom (maven-antrun-plugin, phase generate-sources) after maven-dependency-plugin has written
# target/aars-main.txt and target/aars-all.txt (the AAR files, in Maven's dependency order).
#  - unpacks every AAR; its classes.jar (+ libs/*.jar) go to target/classes (test-only AARs such as
#    androidx.test:monitor: target/test-classes), since Maven never puts an .aar on a class path
#  - links src/main/res + all AAR res/ with Debian's aapt (v1) against framework-res.apk (API 29)
#    into target/resources.ap_, and writes R.java for the app package (aapt) and for every AAR package
#    (from the AAR's R.txt + the ids of this link)
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
# Needs: apt-get install aapt android-framework-res
# Usage: build-android-res.sh <basedir> <app-package> [<build-dir>]
set -euo pipefail
base=$(cd "$1" && pwd); pkg=$2
T=${3:-$base/target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r" "$T/r-txt" "$T/aapt-symbols"
mkdir -p "$T/aapt-symbols" "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# (build-classpath writes one ':'-separated line without a final newline)
{ tr ':' '\n' < "$T/aars-main.txt"; echo; } | sed '/^$/d' > "$T/aars-main.lst"
{ tr ':' '\n' < "$T/aars-all.txt";  echo; } | sed '/^$/d' > "$T/aars-all.lst"

# aapt v1 does not understand two things that AGP (aapt2 era) writes into AAR values files:
#  <id name="x"/>                      -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/> inside declare-styleable (format of a framework attr) -> drop format
fix_res() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}
res_args=()
unpack() { # $1=aar  $2=classes dir
  local aar=$1 out=$2 d
  d=$T/aar/$(basename "$aar" .aar)
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then fix_res "$d/res"; res_args+=(-S "$d/res"); fi
  local p; p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -n "$p" ] && [ "$p" != "$pkg" ] && [ -s "$d/R.txt" ]; then
    mkdir -p "$T/r-txt"; cat "$d/R.txt" >> "$T/r-txt/$p.txt"   # symbols this library's code uses
  fi
  return 0
}
while read -r a; do unpack "$a" "$T/classes"; done < "$T/aars-main.lst"
# test-only AARs (e.g. androidx.test:monitor brought by Robolectric): classes only
{ grep -vxF -f "$T/aars-main.lst" "$T/aars-all.lst" || true; } | while read -r a; do
  d=$T/aar/$(basename "$a" .aar); mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/test-classes"
  true
done

# aapt v1 cannot resolve a forward @id/x reference to an id that is only created later by @+id/x
# (aapt2 can): declare every @+id up front in an extra resource directory.
ids=$T/aapt-ids/res/values; rm -rf "$T/aapt-ids"; mkdir -p "$ids"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for r in "$base/src/main/res" "${res_args[@]}"; do if [ -d "$r" ]; then grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$r" || true; fi; done \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$ids/ids.xml"
res_args+=(-S "$T/aapt-ids/res")
app_res=(); [ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --output-text-symbols "$T/aapt-symbols" \
  -F "$T/resources.ap_"
set +x
# R class of each library package, with the final ids of this link, holding only the symbols listed in the
# library's own R.txt (what the Android Gradle plugin does; aapt --extra-packages would give every package
# all ~5000 symbols and javac would compile millions of lines)
for f in "$T"/r-txt/*.txt; do
  [ -f "$f" ] || continue
  p=$(basename "$f" .txt); out=$T/generated-sources/r/${p//.//}/R.java; mkdir -p "$(dirname "$out")"
  awk -v pkg="$p" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; jt[k] = $1; next }
    { k = $2 " " $3
      if (!(k in val)) { missing++; next }   # stale symbol of an older dependency version
      if (k in seen) next; seen[k] = 1
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END { if (missing) print pkg ": " missing " R.txt symbols not in this link, skipped" > "/dev/stderr"
          print "package " pkg ";"; print "public final class R {"
          for (i = 1; i <= n; i++) { print "  public static final class " order[i] " {"; printf "%s", body[order[i]]; print "  }" }
          print "}" }' "$T/aapt-symbols/R.txt" "$f" > "$out"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$pkg
PROPS
