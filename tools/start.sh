#!/usr/bin/env bash
# Starts the program: the stand-in server on 127.0.0.1 (port $PORT, default 8080; $UPDATE_VERSION and $UPDATE_FILE
# the latest version it offers and its file, see README.md) and the app under Robolectric,
# from its launcher. Steps come from standard input or from the file given (see src/test/java/.../Start.java).
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${PORT:-8080}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt </dev/null >&2
CP=target/test-classes:target/classes:$(cat target/cp.txt)
java -Dupdate.version="${UPDATE_VERSION:-}" -Dupdate.file="${UPDATE_FILE:-}" -cp "$CP" stubserver.StubServer 127.0.0.1 "$PORT" >target/server.log 2>&1 &
trap 'kill $! 2>/dev/null' EXIT
java -Drobolectric.usePreinstrumentedJars=false -Drxzf.server="http://127.0.0.1:$PORT/" -cp "$CP" \
  org.junit.runner.JUnitCore com.tallanex.rxzf.Start < "${1:-/dev/stdin}"
