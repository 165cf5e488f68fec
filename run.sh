#!/usr/bin/env bash
# Starts the stand-ins of stubs/ (platform apps and object storage) on the loopback ports that
# src/main/resources/application.yml names, then the program; the stand-ins stop with the program.
set -euo pipefail
cd "$(dirname "$0")"
settings=src/main/resources/application.yml
apps_port=$(sed -n 's/^ *url: http:\/\/127\.0\.0\.1:\([0-9]*\).*/\1/p' "$settings")
oss_port=$(sed -n 's/^ *endpoint: http:\/\/127\.0\.0\.1:\([0-9]*\).*/\1/p' "$settings")

(cd stubs && npm ci --no-audit --no-fund --loglevel=error)
node stubs/server.js "$apps_port" &
apps_pid=$!
node stubs/s3.js "$oss_port" &
oss_pid=$!
trap 'kill $apps_pid $oss_pid 2>/dev/null || true' EXIT

for port in "$apps_port" "$oss_port"; do
  until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.5; done
done
mvn -B spring-boot:run
