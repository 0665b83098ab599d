#!/usr/bin/env bash
# Starts a real single-node Cassandra 5.0 (org.apache.cassandra:cassandra-all from Maven Central,
# on its own classpath) on 127.0.0.1:9042 for the Cassandra servlet, and waits until it answers.
# Its data, log and PID go to target/cassandra; stop it with stubs/cassandra/stop.sh.
set -euo pipefail
root="$(cd "$(dirname "$0")/../.." && pwd)"
dir="$root/target/cassandra"
mkdir -p "$dir"
mvn -B -q -f "$root/stubs/cassandra/pom.xml" dependency:build-classpath -Dmdep.outputFile="$dir/classpath.txt"
java -Xms1g -Xmx1g \
  --add-exports java.base/jdk.internal.ref=ALL-UNNAMED \
  --add-opens java.base/sun.nio.ch=ALL-UNNAMED --add-opens java.base/java.io=ALL-UNNAMED \
  -Dcassandra.config="file://$root/stubs/cassandra/cassandra.yaml" -Dcassandra.storagedir="$dir/data" \
  -Dcassandra-foreground=yes -cp "$(cat "$dir/classpath.txt")" \
  org.apache.cassandra.service.CassandraDaemon > "$dir/cassandra.log" 2>&1 &
echo $! > "$dir/cassandra.pid"
for _ in $(seq 1 180); do
  (exec 3<>/dev/tcp/127.0.0.1/9042) 2>/dev/null && exit 0
  kill -0 "$(cat "$dir/cassandra.pid")" 2>/dev/null || { tail -20 "$dir/cassandra.log"; exit 1; }
  sleep 1
done
echo "Cassandra did not answer on 127.0.0.1:9042" >&2
exit 1
