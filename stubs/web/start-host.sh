#!/bin/sh
# Starts the web stand-in (stands in for the cloud web services, see WebStandIn.java) on 127.0.0.1:${WEB_PORT:-8089}
# in the foreground; stubs/with-lights.sh runs it in the background and
# kills it after. The tests wait (bounded) until the port answers.
cd "$(dirname "$0")" || exit 1
exec java WebStandIn.java "${WEB_PORT:-8089}" "${LIGHTS_BROADCAST:-10.55.0.255}"
