#!/bin/sh
# Run by Maven (generate-sources) in target/: unpacks the AARs that Maven copied to aar/,
# puts their classes in classes/, links their res with src/main/res into app.ap_ and compiles the R classes.
set -e
for a in aar/*.aar; do rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done
for j in aar/*/classes.jar aar/*/libs/*.jar; do unzip -qo "$j" -d classes; done
# aapt 10 knows neither aapt2's <id name=".."/> nor android:lStar (API 31): rewrite them.
sed -i -e 's#<id name=#<item type="id" name=#' \
  -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#' aar/*/res/values/values.xml
mkdir -p r
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $(for d in aar/*/res; do echo -S $d; done) -J r -F app.ap_ \
  --extra-packages $(for t in aar/*/R.txt; do [ -s $t ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' ${t%R.txt}AndroidManifest.xml; done | paste -sd:)
javac -d classes $(find r -name R.java)
