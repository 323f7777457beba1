#!/usr/bin/env bash
# Run by Maven after it copied the AARs to target/aar: unpacks them, puts their classes on the class paths, and makes
# R and the resource apk with Debian's aapt, which reads some newer library resources only once rewritten.
set -e
cd target/aar
mkdir -p x r
for aar in *.aar; do unzip -qo "$aar" -d "x/${aar%.aar}"; done
for jar in x/*/classes.jar; do unzip -qo "$jar" -d ../classes; done
rm -rf x/*/res/*-v3?
sed -i -E -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' x/*/res/values*/*.xml
sed -i 's#"@id/#"@+id/#g' x/*/res/layout*/*.xml
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk $(printf -- '-S %s ' x/*/res) -J r -F resources.apk \
  --extra-packages "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' x/*/AndroidManifest.xml | paste -sd:)"
javac -nowarn -d ../classes $(find r -name R.java)
mkdir -p ../classes/com/android/tools
echo "android_resource_apk=$PWD/resources.apk" > ../classes/com/android/tools/test_config.properties
