@echo off
rem Imports the directory's CA certificate mstrca.cer into the trust store of the Java that talks to it.
"javaLocation\bin\keytool" -importcert -noprompt -alias ralrerixca -file mstrca.cer -keystore "javaLocation\lib\security\cacerts" -storepass changeit
