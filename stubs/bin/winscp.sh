#!/bin/sh
# Stand-in for the WinSCP command line and a file server (neither is here). "/script=FILE" runs
# the transfer script FILE against the folder $TRANSFER_SERVER_ROOT, which stands in for the server
# that the script's "open PROTOCOL://USER:PASSWORD@HOST" line names. Commands: option (accepted),
# open, put LOCAL /REMOTE, get /REMOTE LOCAL, exit. A step that fails prints its error to stderr and
# ends the run with status 1.
fail() {
	echo "$*" >&2
	exit 1
}
script=${1#/script=}
[ -f "$script" ] || fail "Cannot open script file $script"
[ -d "$TRANSFER_SERVER_ROOT" ] || fail "TRANSFER_SERVER_ROOT is not a folder: $TRANSFER_SERVER_ROOT"
server=
while read -r command first second; do
	case $command in
	'' | option) ;;
	open)
		server=$TRANSFER_SERVER_ROOT
		echo "Connected to ${first##*@}"
		;;
	put)
		[ -n "$server" ] || fail "Not connected"
		cp "$first" "$server$second" || fail "Error uploading $first to $second"
		echo "$first -> $second"
		;;
	get)
		[ -n "$server" ] || fail "Not connected"
		cp "$server$first" "$second" || fail "Error downloading $first to $second"
		echo "$first -> $second"
		;;
	exit) exit 0 ;;
	*) fail "Unknown command $command" ;;
	esac
done <"$script"
