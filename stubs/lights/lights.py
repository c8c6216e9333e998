#!/usr/bin/env python3
"""Stand-in for the Wi-Fi LED light controllers (each with its Wi-Fi module) that the app finds and
drives. One process serves every light of LIGHTS on its own address (run it inside the lights'
network namespace, see ../with-lights.sh; `--ips` prints the addresses):
- UDP 48899: HF-A11ASSISTHREAD (to the light or to BROADCAST) -> "IP,MAC,MODEL"; after the module
  handshake (that request, then "+ok") AT+ commands get "+ok[=value]", keeping what they set, until AT+Q.
- TCP 5577: the frames of the light's protocol generation; power, mode, speed, colour and white
  levels, clock and timers are kept and the state, clock and timer queries answered from them.
  The voice box (generation 4) answers the state query and keeps its sub-devices (lights it has
  learned): listed, renamed, renumbered and deleted by its own frames (see Light.voice).
- New lights (with a router address): at their own address while their AP is up (AP mode, or no network
  joined), at the router address once set up for ROUTER with its key; one in STA mode and not on a
  network waits for SmartLink: a "SMARTLINK\nSSID\nkey" broadcast sets its station and, once joined,
  it answers "IP,MAC,MODEL" from there. AT+Z and AT+RELD apply the Wi-Fi settings; AT+RELD (the factory
  reload) brings back the module's defaults in AP mode, the mode a new light comes in."""
import datetime, json, socket, sys, threading, time

# address, MAC, model, generation (1: 2014 frames, 2: 2013 frames, 3: newest frames, 4: voice box), product type, firmware
LIGHTS = [
    ('10.55.0.2', 'ACCF23000002', 'AK001-ZJ200', 3, 0x44, 4),      # RGBW bulb
    ('10.55.0.3', 'ACCF23000003', 'HF-LPB100-ZJ200', 3, 0x33, 4),  # RGB strip
    ('10.55.0.4', 'ACCF23000004', 'HF-A11-ZJ201', 3, 0x22, 4),     # CCT lamp
    ('10.55.0.5', 'ACCF23000005', 'HF-LPB100-ZJ002', 1, 0x04, 1),  # RGBW controller, 2014 frames
    ('10.55.0.6', 'ACCF23000006', 'HF-LPB100-ZJ001', 2, 0x01, 1),  # RGB controller, 2013 frames
    # one light of each type the control screens tell apart (DeviceListActivity.openDeviceScreen)
    ('10.55.0.7', 'ACCF23000007', 'HF-LPB100-ZJ002', 1, 0x80, 1),  # aquarium light, 2014 frames
    ('10.55.0.8', 'ACCF23000008', 'AK001-ZJ200', 3, 0x81, 4),      # strip controller
    ('10.55.0.9', 'ACCF23000009', 'AK001-ZJ200', 3, 0xA1, 4),      # lamp holder
    ('10.55.0.10', 'ACCF23000010', 'HF-LPB100-ZJ001', 2, 0x03, 1), # mini CCT, 2013 frames
    ('10.55.0.11', 'ACCF23000011', 'AK001-ZJ200', 3, 0x12, 4),     # CCT controller
    ('10.55.0.12', 'ACCF23000012', 'AK001-ZJ200', 3, 0x15, 4),     # RGB + CCT bulb
    ('10.55.0.13', 'ACCF23000013', 'HF-LPB100-ZJ001', 2, 0x02, 1), # mini dimmer, 2013 frames
    ('10.55.0.14', 'ACCF23000014', 'AK001-ZJ200', 3, 0x31, 4),     # dimmer
    ('10.55.0.15', 'ACCF23000015', 'AK001-ZJ200', 3, 0x42, 4),     # ceiling CCT lamp (profiles)
    ('10.55.0.16', 'ACCF23000016', 'AK001-ZJ200', 3, 0x83, 4),     # fishbowl light
    ('10.55.0.17', 'ACCF23000017', 'AK001-ZJ200', 3, 0x25, 4),     # RGB + CCT controller (wiring types)
    # new lights, then: address on the router once set up, Wi-Fi mode they start in
    ('10.55.0.30', 'ACCF23000030', 'HF-LPB100-ZJ200', 3, 0x44, 4, '10.55.0.31', 'AP'),  # in AP mode (its 10.10.123.3)
    ('10.55.0.32', 'ACCF23000032', 'HF-A11-ZJ201', 3, 0x33, 4, '10.55.0.33', 'STA'),    # waiting for SmartLink
    ('10.55.0.40', 'ACCF23000040', 'ZJ-Voice001', 4, 0xE0, 1),     # voice box (state as newest frames)
    ('10.55.0.50', 'ACCF23000050', 'AK001-ZJ200', 3, 0x44, 7),      # RGBW bulb, firmware 7: sunrise/sunset timers
    ('10.55.0.60', 'ACCF23000060', 'AK001-ZJ200', 3, 0x44, 4),      # second RGBW bulb (scenes, groups)
]
BROADCAST = '10.55.0.255'
ROUTER = ('LightsLAN', '02:00:0a:37:00:01')  # the network the lights are joined to: SSID, BSSID
ROUTER_KEY = 'lights123'
STATIC = 0x61  # mode byte of a steady colour (the app counts 0x41/0x61 as "colour")
CCT = (0x22, 0x42, 0x12)  # warm/cool lights: 31 CW WW 0 0 0 sw chk; their state has WW CW where others have R G
# opcode -> frame lengths. Frames end in a checksum (generations 1, 3) or in END's byte (2, and 0x99)
FRAMES = {1: {0x81: (4,), 0x71: (3,), 0x31: (8,), 0x41: (8,), 0x61: (4,), 0x10: (11,), 0x11: (4,),
              0x22: (4,), 0x21: (87,), 0x51: (69,), 0x99: (53,)},
          3: {0x81: (4,), 0x71: (4,), 0x31: (8, 9), 0x41: (8, 9), 0x42: (8, 9), 0x43: (5,), 0x44: (7,),
              0x45: (7,), 0x61: (5,), 0x10: (12,),
              0x11: (5,), 0x22: (5,), 0x21: (88, 94), 0x51: (70,), 0x99: (53,)},
          2: {0xEF: (3,), 0xCC: (3,), 0x56: (3, 4, 5, 7), 0x78: (5, 7), 0xBB: (4,), 0x10: (11,),
              0x12: (4,), 0x24: (4,), 0x23: (87,), 0x99: (53,)},
          4: {0x81: (4,), 0x03: (3,), 0x06: (3,)}}  # and 04/07 LEN JSON chk (see split)
VOICE = ('10.55.0.2', '10.55.0.3', '10.55.0.4')  # the lights the voice box has learned, numbered in order
END = {0xEF: 0x77, 0xCC: 0x33, 0x56: 0xAA, 0x78: 0xEE, 0xBB: 0x44, 0x10: 0x01, 0x12: 0x21, 0x24: 0x42,
       0x23: 0x32, 0x99: 0x66}


def chk(b):
    return bytes(b + [sum(b) & 255])


def valid(gen, f):
    return f[-1] == (END[f[0]] if gen == 2 or f[0] == 0x99 else sum(f[:-1]) & 255)


def split(gen, buf):
    """Takes the whole frames off the front of buf: (frames, rest still incomplete)."""
    out = []
    while buf:
        lens = (buf[1] + 3 if len(buf) > 1 else 259,) if gen == 4 and buf[0] in (4, 7) else FRAMES[gen].get(buf[0])
        if not lens:
            return out, b''
        ok = [n for n in lens if n <= len(buf) and valid(gen, buf[:n])]
        if not ok:
            return out, (buf if len(buf) < max(lens) else b'')
        n = len(buf) if len(buf) in ok else ok[0]
        out.append(buf[:n])
        buf = buf[n:]
    return out, buf


class Light:
    def __init__(s, ip, mac, model, gen, kind, ver, sta=None, wmode='STA'):
        s.ip, s.mac, s.model, s.gen, s.kind, s.ver, s.sta, s.wmode = ip, mac, model, gen, kind, ver, sta, wmode
        s.on, s.mode, s.speed, s.rgb, s.ww, s.cw = True, STATIC, 16, [255, 255, 255], 0, 0
        w = 15 if kind in (0x15, 0x35, 0x25, 0x83) else 14  # timer slot size the app uses for the type
        s.offset, s.timers, s.lock, s.cmd = 0.0, bytes([15] + [0] * (w - 1)) * 6, threading.Lock(), set()
        s.subs = []
        if gen == 4:
            s.learn([(l[0], l[1], l[2], l[4]) for l in LIGHTS if l[0] in VOICE])
        s.reset()

    def reset(s, wmode=None):
        """The module's settings as the light starts, or after a factory reload in wmode 'AP'."""
        s.at = dict(WMODE=wmode or 'STA', WSSSID=ROUTER[0], WSKEY='WPA2PSK,AES,' + ROUTER_KEY, HIDESSID='off',
                    WAP='11BGN,LEDnet' + s.mac + ',Auto', WAKEY='OPEN,NONE', SOCKB='NONE', TCPB='off',
                    TCPLKB='on', TCPPTB='8805', TCPADDB='', MDCH='off', FVEW='Enable', WSLQ='Normal, 80%')
        if s.sta:  # a new light: set up for no network yet
            s.at.update(WMODE=wmode or s.wmode, WSSSID='', WSKEY='OPEN,NONE')
        s.restart()

    def restart(s):
        """The Wi-Fi settings take effect (lights without a router address stay where they are)."""
        m = s.at['WMODE']
        key = s.at['WSKEY'].split(',', 2)[-1]
        s.joined = not s.sta or 'STA' in m and s.at['WSSSID'] == ROUTER[0] and key == ROUTER_KEY
        s.ap = not s.sta or 'AP' in m or not s.joined

    def present(s, sock):
        return s.joined if sock.getsockname()[0] == s.sta else s.ap

    def smartlink(s, msg, peer):
        _, ssid, key = (msg.split('\n', 2) + ['', ''])[:3]
        with s.lock:
            s.at.update(WSSSID=ssid, WSKEY='WPA2PSK,AES,' + key if key else 'OPEN,NONE')
            s.restart()
        if s.joined:
            s.udp.sendto(('%s,%s,%s' % (s.sta, s.mac, s.model)).encode(), peer)

    def state(s):
        p = 0x23 if s.on else 0x24
        if s.gen == 2:  # 66 type power mode mode speed R G B version 99
            return bytes([0x66, s.kind, p, s.mode, s.mode, s.speed] + s.rgb + [s.ver, 0x99])
        # 81 type power mode runstate speed R G B WW version CW colourmode chk; the run-state byte
        # repeats the mode
        return chk([0x81, s.kind, p, s.mode, s.mode, s.speed] + ([s.ww, s.cw, 0] if s.kind in CCT else s.rgb) + [s.ww, s.ver, s.cw,
                                                                       0xF0 if any(s.rgb) else 0x0F])

    def colour(s, f):
        v = list(f[1:-2] if s.gen == 3 else f[1:-1])
        if s.kind in CCT and len(f) == 8:  # CCT lamp: 31 CW WW 0 0 0 sw chk
            s.cw, s.ww = v[0], v[1]
        elif s.gen == 2 and len(v) < 3:  # 56 V AA (dimmer), 56 W C AA (CCT): in the state's first bytes
            s.rgb = v + s.rgb[len(v):]
        elif s.gen == 2 and len(v) == 5 and v[4] == 0x0F:  # 56 0 0 0 W 0F AA
            s.ww = v[3]
        else:  # R G B [W [C]]
            s.rgb = v[:3]
            s.ww = v[3] if s.gen != 2 else s.ww
            s.cw = v[4] if len(f) == 9 else s.cw
        s.mode = STATIC

    def now(s):
        t = datetime.datetime.fromtimestamp(time.time() + s.offset)
        return [t.year - 2000, t.month, t.day, t.hour, t.minute, t.second, t.isoweekday(), 0]

    def handle(s, f):
        """Applies one frame; returns the reply bytes, if the frame gets one."""
        g, op = s.gen, f[0]
        if g == 4 and op != 0x81:
            return s.voice(op, f)
        sw = [f[-2]] if g == 3 else []  # newest frames: 0F sent on the LAN, F0 passed on by the cloud
        if op in (0x81, 0xEF):
            return s.state()
        if op in (0x11, 0x12):
            return chk(sw + [0x11, 0x14] + s.now()) if g != 2 else bytes([0x13, 0x14] + s.now() + [0x31])
        if op in (0x22, 0x24):
            t = list(s.timers)
            return chk(sw + [0x22] + t + [0]) if g != 2 else bytes([0x25] + t + [0, 0x52])
        if op in (0x71, 0xCC):
            s.on = f[1] == 0x23
        elif op in (0x42, 0x44, 0x45) and s.kind == 0x42:  # ceiling profiles: 42 CW WW id 0 0 sw, 44/45 id CW WW ..
            s.mode, s.cw, s.ww = (f[3], f[1], f[2]) if op == 0x42 else f[1:4]
        elif op in (0x31, 0x41, 0x42, 0x56, 0x78):
            s.colour(f)
        elif op in (0x61, 0xBB, 0x43):
            s.mode, s.speed = f[1], f[2]
        elif op in (0x51, 0x99):  # custom colour list: speed, mode after the colours
            s.speed, s.mode = f[-4 - len(sw):-2 - len(sw)] if op == 0x51 else f[49:51]
        elif op == 0x10:
            s.offset = datetime.datetime(2000 + f[2], *f[3:8]).timestamp() - time.time()
        elif op in (0x21, 0x23):
            s.timers = f[1:len(f) - 2 - len(sw)]
        if g == 1 and op == 0x71:  # the 2014 light answers power with its state
            return s.state()
        if sw == [0xF0] and op != 0x99:  # frames passed on by the cloud are acknowledged
            return chk([0xF0, op, 0])

    def learn(s, seen):
        """The voice box's scan: the lights (ip, mac, model, type) it sees report in; new ones get the next number."""
        for ip, mac, model, kind in seen:
            if mac not in [d['Mac'] for d in s.subs]:
                s.subs.append(dict(Type=kind, DeviceType=0, ipAddress=ip, placeName='', MID=model, Mac=mac,
                                   deviceName=model, lightNum=max([d['lightNum'] for d in s.subs] + [0]) + 1))
        for d in s.subs:
            d['lastOnlineTime'] = int(time.time() * 1000)

    def voice(s, op, f):
        """Voice box: 03 lists its sub-devices (03 LEN(2) JSON chk), 06 scans for them (learn), 04 JSON sets a
        sub-device's place and number, 07 JSON deletes it (both: 04 01 05 done, 04 00 04 no such device)."""
        if op == 0x03:
            j = list(json.dumps({'OnlineDev': s.subs}, separators=(',', ':')).encode())
            return chk([3, len(j) >> 8, len(j) & 255] + j)
        if op == 0x06:
            return s.learn([(l.ip, l.mac, l.model, l.kind) for l in LIGHTS if l.ip in VOICE])
        q = json.loads(f[2:-1].decode())
        hit = [d for d in s.subs if (d['Type'], d['Mac']) == (q['Type'], q['Mac'])]
        for d in hit:
            d.update(placeName=q['placeName'], lightNum=q['lightNum']) if op == 4 else s.subs.remove(d)
        return chk([4, 1 if hit else 0])

    def serve_tcp(s, conn):
        buf = b''
        with conn:
            while True:
                try:
                    data = conn.recv(1024)
                except OSError:  # reset by the app
                    data = b''
                if not data:
                    return
                frames, buf = split(s.gen, buf + data)
                for f in frames:
                    with s.lock:
                        try:
                            r = s.handle(f)
                        except (ValueError, OverflowError):  # e.g. an impossible date
                            r = None
                    if r:
                        conn.sendall(r)

    def answer(s, sock, msg, peer):
        if msg == 'HF-A11ASSISTHREAD':
            return sock.sendto(('%s,%s,%s' % (sock.getsockname()[0], s.mac, s.model)).encode(), peer)
        if msg == '+ok':
            return s.cmd.add(peer)
        if not msg.startswith('AT+') or peer not in s.cmd:
            return
        name, eq, val = msg[3:].strip().partition('=')
        with s.lock:
            if name == 'Q':
                return s.cmd.discard(peer)
            if name in ('Z', 'RELD'):  # restart (RELD: with the module's defaults, in AP mode) ends command mode
                s.cmd.discard(peer)
                s.reset('AP') if name == 'RELD' else s.restart()
                reply = '+ok'
            elif name == 'WSCAN':  # the router and the other lights' access points, one part each
                nets = [(ROUTER[0], ROUTER[1], 'WPA2PSK/AES', 80)] + [
                    (l.at['WAP'].split(',')[1], l.mac, l.at['WAKEY'].replace(',', '/'), 60)
                    for l in LIGHTS if l is not s and l.ap]
                sock.sendto(b'+ok=\nCh,SSID,BSSID,Security,Indicator\n', peer)
                for n in nets:
                    sock.sendto(('1,%s,%s,%s,%d\n' % n).encode(), peer)
                return
            elif name == 'MACID':
                reply = '+ok=' + s.mac
            elif name == 'WSLK':
                reply = '+ok=' + ('%s(%s)' % ROUTER if s.joined and s.at['WMODE'] == 'STA' and s.at['WSSSID'] == ROUTER[0]
                                  else 'Disconnected')
            elif name in s.at:
                if eq:
                    s.at[name] = val
                reply = '+ok' if eq else '+ok=' + s.at[name]
            else:
                reply = '+ERR=-2'
        sock.sendto(reply.encode(), peer)


def udp_loop(sock, light):
    while True:
        data, peer = sock.recvfrom(2048)
        msg = data.decode('latin-1')
        if light:  # to the light's own address: answered while it is there
            light.present(sock) and light.answer(sock, msg, peer)
        for l in [] if light else LIGHTS:  # a broadcast: found are the lights on the router network
            if msg == 'HF-A11ASSISTHREAD' and l.joined:
                l.answer(l.udp, msg, peer)
            elif msg.startswith('SMARTLINK\n') and not l.joined and l.at['WMODE'] == 'STA':
                l.smartlink(msg, peer)


def tcp_loop(srv, light):
    while True:
        conn, _ = srv.accept()
        if not light.present(srv):
            conn.close()
            continue
        threading.Thread(target=light.serve_tcp, args=(conn,), daemon=True).start()


def main():
    global LIGHTS
    if sys.argv[1:] == ['--ips']:
        return print(' '.join(a for l in LIGHTS for a in l[:1] + l[6:7]))
    LIGHTS = [Light(*l) for l in LIGHTS]
    threads = []
    for l in LIGHTS:
        for a in filter(None, (l.ip, l.sta)):  # udp: the light's socket on the router network
            l.udp = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
            l.udp.bind((a, 48899))
            srv = socket.socket()
            srv.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
            srv.bind((a, 5577))
            srv.listen(16)
            threads += [(udp_loop, l.udp, l), (tcp_loop, srv, l)]
    bc = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    bc.bind((BROADCAST, 48899))
    threads.append((udp_loop, bc, None))
    for t in threads:
        threading.Thread(target=t[0], args=t[1:], daemon=True).start()
    print('lights up:', ' '.join(l.ip for l in LIGHTS), flush=True)
    threading.Event().wait()


if __name__ == '__main__':
    main()
