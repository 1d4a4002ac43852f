#!/bin/sh
# Stand-in for the script host's upload helper %OATS_HOME%\openscript\FileUpload1.exe, which fills
# the browser's file dialog with FILE (no browser dialog here): it succeeds when FILE exists and
# fails otherwise.
[ -f "$1" ] || { echo "File not found: $1" >&2; exit 1; }
echo "Selected $1"
