#!/bin/sh
# Writes the keytab of the Intelligence Server's service account from the password; no KDC is asked.
rm -f "LOCATION"
ktutil <<'END'
addent -password -p USER@DOMAINCAP -k 1 -e aes256-cts-hmac-sha1-96
PWD
wkt LOCATION
END
klist -k "LOCATION"
