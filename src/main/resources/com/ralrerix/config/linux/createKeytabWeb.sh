#!/bin/sh
# Writes the keytab of the web service account and its HTTP name from the password; no KDC is asked.
rm -f "LOCATION"
ktutil <<'END'
addent -password -p USER@DOMAINCAP -k 1 -e aes256-cts-hmac-sha1-96
PWD
addent -password -p HTTP/SERVERNAME.DOMAIN@DOMAINCAP -k 1 -e aes256-cts-hmac-sha1-96
PWD
wkt LOCATION
END
klist -k "LOCATION"
