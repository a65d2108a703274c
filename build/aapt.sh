#!/usr/bin/env bash
# Unpacks the aar dependencies that Maven copied and runs Debian's aapt over the app's and their resources.
# Writes: <out>/classes (each aar's classes), <out>/generated-sources/r (R classes), <out>/app.ap_ (resources, assets).
set -euo pipefail
shopt -s nullglob
out=$1
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/aar" "$out/generated-sources/r"
res_args=()
packages=()
for aar in "$out"/aars/*.aar; do
	name=$(basename "$aar" .aar)
	dir="$out/aar/$name"
	rm -rf "$dir"
	unzip -q -o "$aar" -d "$dir"
	[ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
	for jar in "$dir"/libs/*.jar; do
		unzip -q -o "$jar" -d "$out/classes"
	done
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		# This aapt (framework API 29) reads neither <id name="x"/> nor the android:lStar attribute.
		find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
			-e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
			-e '/android:lStar/d' {} +
		res_args+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
	-J "$out/generated-sources/r" \
	-M "$top/src/main/AndroidManifest.xml" \
	-S "$top/src/main/res" "${res_args[@]}" \
	-A "$top/src/main/assets" \
	--custom-package com.valvara.base \
	--extra-packages "$extra" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-F "$out/app.ap_"
