#!/bin/sh
# Stand-in for Tomcat's startup.sh: Tomcat does not run here, so it only says what it did.
echo "Tomcat started"
