#!/bin/bash
# Runs the app (MainActivity) under Robolectric with a calendar data file and follows actions,
# printing the screen after each: ./run.sh DATA|sample [ACTION...] (see stubs/unnamed/Launcher.java)
[ $# -gt 0 ] || { echo "usage: ./run.sh DATA|sample [ACTION...]" >&2; exit 2; }
[ "$1" != sample ] && [ -e "$1" ] && set -- "$(realpath "$1")" "${@:2}"
cd "$(dirname "$0")" || exit 1
mkdir -p target
build() { mvn -o -q -B "$@" > target/build.log 2>&1 || mvn -q -B "$@" > target/build.log 2>&1 || { cat target/build.log >&2; exit 1; }; }
build process-test-resources  # compiles the app and stubs, unpacks the test monitor (no test compile)
[ target/cp.txt -nt pom.xml ] || build dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/classes:target/test-classes:target/monitor/classes.jar:$(cat target/cp.txt)" \
    unnamed.Launcher "$@" 2> >(grep -v '^\[Robolectric\] WARN: Android SDK 3[67]' >&2)
