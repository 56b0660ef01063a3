#!/usr/bin/env bash
# Runs the built program against the stand-ins: a copy of the stand-in install tree and of
# config.properties in target/run, so that the checkout stays clean.
set -eu
cd "$(dirname "$0")/.."
rm -rf target/run
mkdir -p target/run
cp -r stubs/install/. config.properties target/run/
cd target/run
java -jar ../security.jar
