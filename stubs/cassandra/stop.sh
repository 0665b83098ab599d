#!/usr/bin/env bash
# Stops the Cassandra that stubs/cassandra/start.sh started, by its own PID.
pid_file="$(cd "$(dirname "$0")/../.." && pwd)/target/cassandra/cassandra.pid"
[ -f "$pid_file" ] || exit 0
pid="$(cat "$pid_file")"
kill "$pid" 2>/dev/null && while kill -0 "$pid" 2>/dev/null; do sleep 1; done
rm -f "$pid_file"
