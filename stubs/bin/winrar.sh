#!/bin/sh
# Stand-in for the WinRAR command line (no WinRAR here). "x -ad -y ARCHIVE" extracts the zip ARCHIVE
# with Debian's unzip into a folder named after the archive under the working folder, printing the
# names it extracts; a bad archive prints unzip's error to stderr and exits non-zero.
[ "$1 $2 $3" = "x -ad -y" ] && [ -n "$4" ] || { echo "usage: $0 x -ad -y ARCHIVE" >&2; exit 2; }
name=$(basename "$4")
out=$(unzip -o "$4" -d "${name%.*}" 2>&1)
rc=$?
if [ $rc -ne 0 ]; then
	echo "$out" >&2
	exit $rc
fi
echo "$out" | sed -n 's/^ *\(inflating\|extracting\|creating\): *\(.*[^ ]\) *$/\2/p'
