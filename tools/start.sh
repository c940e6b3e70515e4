#!/usr/bin/env bash
# Starts the stub API server and the app in Robolectric from its launcher intent (optionally with a
# deep-link URI, and logged in first as a member), lets the splash pass, and prints the activity reached, its
# visible texts and a PNG.
#   usage: tools/start.sh [uri [login-id password]]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.uri="${1:-}" \
  -Dstart.login="${2:-}" -Dstart.password="${3:-}" \
  -Dsurefire.useFile=false -DtrimStackTrace=true 2>&1 | sed -n '/^=== /,/^=== end/p'
