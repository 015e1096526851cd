#!/bin/bash
# Runs in generate-sources (cwd = ${basedir}), after dependency:copy-dependencies put the AARs in target/aar/<scope>/.
# 1. classes.jar of compile/runtime AARs -> target/classes, of test AARs -> target/test-classes (Maven puts no AAR on a class path)
# 2. aapt v1 merges app + AAR res/ -> target/resources.ap_ and R.java for the app and each library package whose code uses its R
# 3. writes Robolectric's com/android/tools/test_config.properties
set -eu
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar/x $T/aar-res $T/generated-sources/r
mkdir -p $T/aar/x $T/aar-res $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=(-S src/main/res); P=(); A=()
[ -d src/main/assets ] && A=(-A src/main/assets)
for a in $T/aar/compile/*.aar $T/aar/runtime/*.aar; do
  [ -f "$a" ] || continue
  n=$(basename "$a" .aar); d=$T/aar/x/$n
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ]; then
    cp -r "$d/res" $T/aar-res/$n
    # aapt v1 does not know the <id name=".."/> shorthand (lifecycle 2.3+, savedstate 1.1+ use it)
    grep -rlZ '<id ' $T/aar-res/$n --include='*.xml' | xargs -0r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    S+=(-S $T/aar-res/$n)
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -qa "${pkg//.//}/R\\$"; then P+=("$pkg"); fi
done
for a in $T/aar/test/*.aar; do
  [ -f "$a" ] || continue
  unzip -p "$a" classes.jar > $T/aar/x/test.jar && unzip -qo $T/aar/x/test.jar -d $T/test-classes
done
aapt package -f -m --auto-add-overlay "${S[@]}" "${A[@]}" --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -M src/main/AndroidManifest.xml -I $FW -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.garmevia.vhdmoviesonline2023
P
