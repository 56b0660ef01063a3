#!/usr/bin/env bash
# Runs the built program against the stand-ins: starts the stand-in directory, runs the program
# in target/run on a copy of the stand-in install tree and of config.properties, with javaLocation
# set to the JDK that runs it, and stops the directory. The checkout stays clean.
set -eu
cd "$(dirname "$0")/.."
mvn -B -q exec:java &
directory=$!
trap 'kill $directory' EXIT
for i in $(seq 120); do
  (echo > /dev/tcp/127.0.0.1/389) 2>/dev/null && break
  sleep 1
done
rm -rf target/run
mkdir -p target/run
cp -r stubs/install/. config.properties target/run/
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")
sed -i "s|^javaLocation=.*|javaLocation=$java_home|" target/run/config.properties
cd target/run
java -jar ../security.jar
