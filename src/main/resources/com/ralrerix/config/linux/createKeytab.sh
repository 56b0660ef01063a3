#!/bin/sh
# Writes the keytab of the account from the password; no KDC is asked.
rm -f "LOCATION"
ktutil <<'END'
addent -password -p USER -k 1 -e aes256-cts-hmac-sha1-96
PWD
wkt LOCATION
END
klist -k "LOCATION"
