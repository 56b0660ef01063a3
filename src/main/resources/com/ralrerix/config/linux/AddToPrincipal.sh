#!/bin/sh
# Writes the Kerberos environment of the Intelligence Server into its env folder.
CACHE="pathToCache"
{
	echo "export KRB5_CONFIG=pathToKrb5Conf"
	echo "export KRB5_KTNAME=pathToKeytab"
	if [ -n "$CACHE" ]; then
		echo "export KRB5CCNAME=$CACHE"
	fi
} > "fileLocation/kerberos.sh"
echo "Kerberos environment written"
