#!/usr/bin/env bash
# Android-without-Gradle helper for the Maven build (no Android SDK, no Gradle).
#   ./build.sh [mvn args]            the one command: default `mvn -B clean verify` (compile + Robolectric tests)
#   build.sh resources <package>     called by exec-maven-plugin in generate-sources (cwd = project dir):
#        AAR classes -> target/classes, aapt -> R.java + target/resources.ap_, Robolectric's test_config.properties
set -euo pipefail
cd "$(dirname "$0")"

FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

if [ "${1:-}" = resources ]; then
  pkg=$2
  T=target
  if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
    if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
      apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
    else
      echo "build.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1
    fi
  fi
  # 0. the sources to compile: src/main/java less the files named in not-compiling.txt
  rm -rf "$T/src-main" && mkdir -p "$T" && cp -al src/main/java "$T/src-main"
  { grep -v '^\s*\(#\|$\)' not-compiling.txt || true; } | while read -r f; do rm -f "$T/src-main/${f#src/main/java/}"; done
  # 1. unpack every AAR copied by maven-dependency-plugin: classes.jar (and libs/*.jar) -> target/classes
  #    (on the compile, kapt and test class paths), res/ + AndroidManifest.xml -> target/aar/<name>/
  python3 - "$T/aar" "$T/classes" <<'EOF'
import io, re, sys, zipfile, pathlib
aar, out = pathlib.Path(sys.argv[1]), pathlib.Path(sys.argv[2])
out.mkdir(parents=True, exist_ok=True)
for a in sorted(aar.glob('*.aar')):
    d = aar / a.stem
    with zipfile.ZipFile(a) as z:
        for n in z.namelist():
            if n.startswith('res/values') and n.endswith('.xml'):
                # aapt v1 knows no <id/> tag and rejects a format= on a redeclared android: attr
                x = z.read(n).decode('utf-8')
                x = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', x)
                (d / n).parent.mkdir(parents=True, exist_ok=True)
                (d / n).write_text(x, encoding='utf-8')
            elif n.startswith('res/layout') and n.endswith('.xml'):
                # aapt v1 needs @+id for an id first referenced before its definition (material 1.4.0)
                x = z.read(n).decode('utf-8').replace('"@id/', '"@+id/')
                (d / n).parent.mkdir(parents=True, exist_ok=True)
                (d / n).write_text(x, encoding='utf-8')
            elif n.startswith('res/') or n in ('AndroidManifest.xml', 'R.txt'):
                z.extract(n, d)
            elif n.startswith('assets/') and not n.endswith('/'):
                # the AARs' assets (ThreeTenABP's time zone data) go into the app's assets, as in an APK
                z.extract(n, aar)
            elif n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(z.read(n))) as j:
                    for c in j.namelist():
                        # classes, plus META-INF/*.kotlin_module (Kotlin finds top-level functions through it)
                        if (c.endswith('.class') and not c.startswith('META-INF/')) or c.endswith('.kotlin_module'):
                            j.extract(c, out)
EOF
  # 2. res dirs (app first = highest priority) and, for --extra-packages, the package of every AAR whose
  #    code uses an R class of its own (non-empty R.txt): same ids as the app's R, all in one resources.ap_
  S=(-S src/main/res)
  mkdir -p "$T/aar/assets"
  pkgs=()
  for d in "$T"/aar/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
    [ -s "$d/R.txt" ] || continue
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1 || true)
    [ -n "$p" ] && pkgs+=("$p")
  done
  # the code also imports the R classes of its base library and components packages
  pkgs+=(nl.zalnefen.android.base nl.zalnefen.voicemail.components)
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" "${S[@]}" -A "$T/aar/assets" \
    --custom-package "$pkg" --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
  # 3. what Robolectric's binary resource mode reads from the test class path
  B=$(pwd)
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$B/$T/resources.ap_
android_custom_package=$pkg
EOF
  exit 0
fi

if [ "${1:-}" = start ]; then
  # the start: Robolectric boots App and launches SplashActivity with the backend replacement running,
  # then prints the screen it reaches and writes target/start-screen.png (src/test/java/.../StartRun.kt)
  exec mvn -B -q test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false
fi
[ $# -gt 0 ] || set -- clean verify
exec mvn -B "$@"
