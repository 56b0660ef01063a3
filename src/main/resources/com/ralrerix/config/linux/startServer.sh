#!/bin/sh
# Restarts the Intelligence Server and Tomcat so that they read the Kerberos settings.
"SERVER_BIN_LOCATION/startIServer.sh" restart
"TOMCAT_BIN/shutdown.sh"
"TOMCAT_BIN/startup.sh"
