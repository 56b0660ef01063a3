@echo off
rem Writes the keytab of the web service account and its HTTP name with the ktab tool of Java
"JAVA\bin\ktab" -a USER@DOMAIN "PWD" -k "LOCATION"
"JAVA\bin\ktab" -a HTTP/SERVERNAME.DOMAIN@DOMAIN "PWD" -k "LOCATION"
