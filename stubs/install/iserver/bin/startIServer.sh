#!/bin/sh
# Stand-in for the Intelligence Server's start script: the server does not run here, so it only says what it did.
echo "Intelligence Server: $1"
