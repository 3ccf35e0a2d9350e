#!/bin/bash
# Unpacks the AARs in target/aar (their classes into target/classes) and makes R and the resource APK.
set -e
cd target
res=() pkgs=
for aar in aar/*.aar; do
	dir=${aar%.aar}
	unzip -qo "$aar" -d "$dir"
	[ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
	if [ -d "$dir/res" ]; then
		res+=(-S "$dir/res")
		pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
	fi
done
mkdir -p r
aapt package -f -m -J r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" --auto-add-overlay \
	--extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk -F app.ap_
