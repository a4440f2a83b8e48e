#!/bin/sh
# Stand-in for the app's backend: remakes stubs/backend/hosts (every *.example host named in src/main and
# stubs/, and the host of every other URL the Java code names, e.g. the IP lookup's, mapped to 127.0.0.1)
# and the self-signed certificate backend.p12 whose SANs cover them.
# Run after the app's code names a new host.
set -e
cd "$(dirname "$0")/../.."
D=stubs/backend
NAMES=$({ grep -rhoE '[A-Za-z0-9.-]*[A-Za-z0-9]\.example\b' src/main stubs --exclude-dir=sample --exclude=hosts | sed 's/^[.-]*//'
  grep -rhoP '"https?://\K[A-Za-z][A-Za-z0-9-]*(\.[A-Za-z0-9-]+)+(?=[/:?]|"(?! *\+))' src/main/java stubs --include=*.java; } \
  | tr 'A-Z' 'a-z' | sort -u)
{ echo "# Stand-in for the app's backend: the hosts the app's URLs name, all on this machine (made by regen.sh)"
  echo "127.0.0.1 localhost"
  for n in $NAMES; do echo "127.0.0.1 $n"; done; } > $D/hosts
SAN=dns:localhost,ip:127.0.0.1
for n in $NAMES; do SAN="$SAN,dns:$n"; done
rm -f $D/backend.p12
keytool -genkeypair -keystore $D/backend.p12 -storetype PKCS12 -storepass backend-stub -alias backend \
  -keyalg EC -groupname secp256r1 -validity 36500 -dname "CN=backend stand-in" -ext "SAN=$SAN" >/dev/null 2>&1 \
  || { echo "keytool failed" >&2; exit 1; }
