#!/bin/bash
# Starts a local ISC dhcpd (Debian package isc-dhcp-server) for the console's lease views:
# OMAPI on 127.0.0.1:7911 with key omapi_key, serving 192.0.2.0/24 on a veth pair
# (veth-dh0 = 192.0.2.1, peer veth-dh1) so no traffic leaves the machine.
# Needs root. Usage: stubs/dhcpd/start.sh [stop]
# The run directory (default /tmp/dnip-dhcpd, or $DHCPD_RUN) gets a fresh copy of the seed leases.
here=$(cd "$(dirname "$0")" && pwd)
run=${DHCPD_RUN:-/tmp/dnip-dhcpd}
mkdir -p "$run"
if [ -f "$run/dhcpd.pid" ]; then
	kill "$(cat "$run/dhcpd.pid")" 2>/dev/null
	sleep 1
	rm -f "$run/dhcpd.pid"
fi
[ "$1" = stop ] && exit 0
if ! ip link show veth-dh0 >/dev/null 2>&1; then
	ip link add veth-dh0 type veth peer name veth-dh1 || exit 1
fi
ip addr replace 192.0.2.1/24 dev veth-dh0
ip link set veth-dh0 up
ip link set veth-dh1 up
cp "$here/dhcpd.leases" "$run/dhcpd.leases"
cp "$here/dhcpd.conf" "$run/dhcpd.conf"
chmod 644 "$run/dhcpd.leases" "$run/dhcpd.conf"
dhcpd -4 -q -cf "$run/dhcpd.conf" -lf "$run/dhcpd.leases" -pf "$run/dhcpd.pid" veth-dh0 || exit 1
# wait until OMAPI answers
for i in 1 2 3 4 5 6 7 8 9 10; do
	(exec 3<>/dev/tcp/127.0.0.1/7911) 2>/dev/null && exit 0
	sleep 0.5
done
echo "dhcpd OMAPI port 7911 does not answer" >&2
exit 1
