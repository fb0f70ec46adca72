#!/bin/sh
# Plays the clip, then the clip backwards.
# Arguments: FFMPEG INPUT OUTPUT TEMPDIR WIDTH HEIGHT DURATION (HH:MM:SS, the whole clip is used).
# A WIDTH or HEIGHT of 0 keeps the clip's own size. The sound is dropped. The result is built in
# TEMPDIR and moved to OUTPUT only when ffmpeg succeeds.
ffmpeg="$1"; input="$2"; output="$3"; temp="$4"
size=""
if [ "$5" -gt 0 ] && [ "$6" -gt 0 ]; then size="scale=$5:$6,"; fi
mkdir -p "$temp" || exit 1
"$ffmpeg" -y -i "$input" -an -filter_complex "[0:v]${size}split[a][b];[b]reverse[r];[a][r]concat=n=2:v=1:a=0" "$temp/original_and_reverse.mp4" && mv "$temp/original_and_reverse.mp4" "$output"
