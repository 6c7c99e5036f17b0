#!/usr/bin/env bash
# Android resource/AAR step of the Maven build (exec-maven-plugin, phase generate-sources), run
# after maven-dependency-plugin copied the AARs to target/aar/main (compile+runtime scope) and
# target/aar/all (all scopes).
#   1. unzips every AAR; classes.jar (+ libs/*.jar) -> target/classes
#      (test-only AARs, e.g. androidx.test:monitor -> target/test-classes)
#   2. rewrites aapt2-only syntax in the AAR res so that Debian's aapt (aapt1) accepts it
#   3. builds a stub "android" package with the public framework resources newer than Debian's
#      API-29 framework-res.apk (e.g. android:attr/lStar used by androidx.core), with their real
#      ids taken from android-all's android.R classes
#   4. one aapt run over app + AAR res: R.java for the app package, the extra packages and every
#      library package, plus the binary resource apk that Robolectric loads
#   5. writes com/android/tools/test_config.properties (Robolectric's build-system API)
# usage: android-res.sh BASEDIR ANDROID_ALL_JAR [EXTRA_R_PACKAGES colon separated] [BUILD_DIR]
set -euo pipefail

BASEDIR=$(cd "${1:?basedir}" && pwd)
ANDROID_ALL=${2:?android-all jar}
EXTRA_R_PACKAGES=${3:-}
T=${4:-$BASEDIR/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs Debian's aapt: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

X=$T/aar-x; W=$T/aapt; GEN=$T/generated-sources/r
rm -rf "$X" "$W" "$GEN"
mkdir -p "$X" "$W/stub/res/values" "$W/rcls" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# ---- 1. AARs ------------------------------------------------------------------------------
res_args=(); pkgs=()
for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar); d=$X/$name
  unzip -q -o "$aar" -d "$d"
  if [ -f "$T/aar/main/$name.aar" ]; then dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
  done
  [ "$dest" = "$T/classes" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then   # the library's code refers to its own R class
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# ---- 2. aapt2-only syntax -> aapt1 ----------------------------------------------------------
python3 - "$X" <<'PY'
import glob, re, sys
files = glob.glob(sys.argv[1] + '/*/res/**/*.xml', recursive=True)
texts = {f: open(f, encoding='utf-8').read() for f in files}
# <macro> (material >= 1.8): inline every @macro/x reference, then drop the definitions
macro_re = re.compile(r'[ \t]*<macro\s+name="([^"]+)"\s*>(.*?)</macro>[ \t]*\n?', re.S)
macros = {m.group(1): m.group(2).strip() for t in texts.values() for m in macro_re.finditer(t)}
def expand(m):
    v = m.group(0)
    for _ in range(20):
        if not v.startswith('@macro/'): break
        v = macros[v[len('@macro/'):]]
    return v
# the same <attr> listed twice in one <declare-styleable> (constraintlayout)
attr_re = re.compile(r'[ \t]*<attr\s+name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)[ \t]*\n?', re.S)
def dedupe(m):
    seen = set()
    def keep(a):
        if a.group(1) in seen: return ''
        seen.add(a.group(1)); return a.group(0)
    return m.group(1) + attr_re.sub(keep, m.group(2)) + m.group(3)
for f, t in texts.items():
    n = macro_re.sub('', t)
    n = re.sub(r'@macro/[A-Za-z0-9_.]+', expand, n)
    # <id name="x"/> -> <item type="id" name="x"/>
    n = re.sub(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)', r'<item type="id" name="\1"/>', n)
    n = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', dedupe, n, flags=re.S)
    # fractions in <dimen>
    n = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>',
               r'<item type="dimen" name="\1" format="fraction">\2</item>', n)
    # a framework attr cannot be re-declared with a format
    n = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', n)
    n = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', n)
    # forward references to ids declared later in the same file
    if '/values' not in f: n = n.replace('"@id/', '"@+id/')
    if n != t: open(f, 'w', encoding='utf-8').write(n)
PY

# ---- 3. stub "android" package: framework resources newer than API 29, with real ids --------
types="attr color dimen string integer bool id"
(cd "$W/rcls" && unzip -q -o "$ANDROID_ALL" $(for t in $types; do printf 'android/R$%s.class ' "$t"; done))
aapt dump resources "$FRAMEWORK" 2>/dev/null > "$W/api29.txt"
javap -constants -cp "$W/rcls" $(for t in $types; do printf 'android.R$%s ' "$t"; done) > "$W/android-R.txt"
python3 - "$W" <<'PY'
import re, sys
w = sys.argv[1]
have = set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+):', open(w + '/api29.txt').read()))
body = {'attr':    '<attr name="{n}" format="reference|string|integer|boolean|color|float|dimension|fraction"/>',
        'color':   '<color name="{n}">#00000000</color>',
        'dimen':   '<dimen name="{n}">0dp</dimen>',
        'string':  '<string name="{n}">{n}</string>',
        'integer': '<integer name="{n}">0</integer>',
        'bool':    '<bool name="{n}">false</bool>',
        'id':      '<item type="id" name="{n}"/>'}
out, t = ['<resources>'], None
for line in open(w + '/android-R.txt'):
    m = re.match(r'public final class android\.R\$(\w+)', line)
    if m: t = m.group(1); continue
    m = re.search(r'public static final int (\w+) = (-?\d+);', line)
    if m and t and f'{t}/{m.group(1)}' not in have:
        n, v = m.group(1), int(m.group(2))
        out += [body[t].format(n=n), f'<public type="{t}" name="{n}" id="0x{v & 0xffffffff:08x}"/>']
open(w + '/stub/res/values/public.xml', 'w').write('\n'.join(out + ['</resources>', '']))
PY
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$W/stub/AndroidManifest.xml"
aapt package -f -x -M "$W/stub/AndroidManifest.xml" -S "$W/stub/res" -F "$W/android-stub.apk"

# ---- 4. aapt: R.java + resource apk ---------------------------------------------------------
extra=$(printf '%s\n' ${EXTRA_R_PACKAGES//:/ } "${pkgs[@]}" | grep -v '^$' | sort -u | paste -sd: -)
cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
     -M "$MANIFEST" -S "$BASEDIR/src/main/res" "${res_args[@]}"
     -I "$FRAMEWORK" -I "$W/android-stub.apk"
     --extra-packages "$extra"
     -J "$GEN" -F "$W/resources.ap_")
printf '%q ' "${cmd[@]}" > "$W/aapt-command.txt"
# aapt warns for every framework id it does not find in the stub package: noise
"${cmd[@]}" 2> >(grep -vE 'ResourceType W|Package not found for resource' >&2)

# ---- 5. Robolectric build-system API config -------------------------------------------------
app_pkg=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$W/resources.ap_
android_custom_package=$app_pkg
EOF
