#!/bin/bash
# Runs a command with the stand-in lights (lights/lights.py) up, as root:
#   stubs/with-lights.sh CMD [ARGS...]
# Network namespace "ledlights" joined to this host by a veth pair: vled0 = 10.55.0.1/24 here, vled1
# in the namespace with the lights' addresses. The lights run in the namespace, every
# stubs/*/start-host.sh on this side; CMD runs on this side. All of it is taken down afterwards, also
# on failure (and a stale namespace or veth left by an earlier run is removed first); the exit code is
# CMD's. Runs queue on a lock, so only one at a time owns the namespace.
NS=ledlights
DIR=$(cd "$(dirname "$0")" && pwd)
LIGHTS="python3 $DIR/lights/lights.py"
PIDS=()

down() {
    for p in "${PIDS[@]}"; do kill -TERM -- "-$p" 2>/dev/null; done
    for p in $(ip netns pids $NS 2>/dev/null); do kill "$p" 2>/dev/null; done
    wait 2>/dev/null
    ip netns del $NS 2>/dev/null
    ip link del vled0 2>/dev/null
    return 0
}

[ $# -gt 0 ] || { echo "usage: $0 CMD [ARGS...]" >&2; exit 2; }
[ "$(id -u)" = 0 ] || { echo "$0: must run as root (network namespace)" >&2; exit 2; }
exec 9>/tmp/ledlights.lock
flock 9  # one run at a time owns the namespace: a second one waits here
down
trap down EXIT
trap 'exit 130' INT TERM
set -e
ip netns add $NS
ip link add vled0 type veth peer name vled1
ip link set vled1 netns $NS
ip addr add 10.55.0.1/24 brd + dev vled0
ip netns exec $NS ip link set lo up
for a in $($LIGHTS --ips); do ip netns exec $NS ip addr add "$a/24" brd + dev vled1; done
ip netns exec $NS ip link set vled1 up
ip link set vled0 up
for i in $(seq 50); do
    ip link show vled0 | grep -q 'state UP' && break
    sleep 0.1
done
ip link show vled0 | grep -q 'state UP' || { echo "$0: veth vled0 is not up" >&2; ip link show vled0 >&2; exit 1; }

ip netns exec $NS setsid $LIGHTS 9>&- &
PIDS+=($!)
for a in $($LIGHTS --ips); do
    for i in $(seq 100); do
        (exec 3<>"/dev/tcp/$a/5577") 2>/dev/null && break
        kill -0 "${PIDS[0]}" 2>/dev/null || { echo "$0: the lights program ended" >&2; exit 1; }
        sleep 0.1
    done
    (exec 3<>"/dev/tcp/$a/5577") 2>/dev/null || { echo "$0: light $a does not answer" >&2; exit 1; }
done
for f in "$DIR"/*/start-host.sh; do
    [ -f "$f" ] || continue
    setsid sh "$f" 9>&- &
    PIDS+=($!)
done
set +e
"$@" 9>&-
exit $?
