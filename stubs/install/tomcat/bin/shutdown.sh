#!/bin/sh
# Stand-in for Tomcat's shutdown.sh: Tomcat does not run here, so it only says what it did.
echo "Tomcat stopped"
