#!/usr/bin/env bash
# Runs the example app against the stand-in ad server: starts the server (stubs/adserver), runs the
# example with Robolectric as the Android host, then stops the server.
# Usage: bash example/run.sh [API_KEY]   (the stand-in gives a token to pub-demo with key-demo)
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8765}

java stubs/adserver/AdServer.java "$port" stubs/adserver/ads.properties &
server=$!
trap 'kill "$server"' EXIT
for _ in $(seq 100); do
    (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.1
done

mvn -B -q -Dstyle.color=never -Pexample test -Dexample.port="$port" -Dexample.apiKey="${1:-key-demo}"
