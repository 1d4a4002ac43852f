#!/bin/sh
# Stand-in for the script host's download helper %OATS_HOME%\openscript\DownloadFile.exe, which
# fills the browser's save dialog with FILE (no browser dialog here): it succeeds when the folder of
# FILE exists and fails otherwise.
dir=$(dirname "$1")
[ -d "$dir" ] || { echo "Folder not found: $dir" >&2; exit 1; }
echo "Saving to $1"
