#!/usr/bin/env python3
"""Stand-in for the Nacos configuration server (the config part of Nacos 1.4.x's open API), for local
runs and tests. It replaces the Nacos server that NacosConfig's ConfigService (nacos-client 1.4.6)
reads print templates from.

  GET  /nacos/v1/cs/configs?dataId=&group=&tenant=   content of the file <dir>/<group>/<dataId>
                                                     (404 when missing; tenant is ignored)
  POST /nacos/v1/cs/configs/listener                 long polling of listeners: answers the changed
                                                     configs at once, else empty after the timeout
Configs are plain files: stubs/nacos/FTL_GROUP/<template name> by default (--dir).

Serve: python3 stubs/nacos_config.py --port 8848 [--dir stubs/nacos]
"""
import argparse
import hashlib
import os
import sys
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

root = None


def read(group, data_id):
    path = os.path.realpath(os.path.join(root, group, data_id))
    if not path.startswith(root + os.sep) or not os.path.isfile(path):
        return None
    with open(path, encoding="utf-8") as f:
        return f.read()


def changed(listening):
    """Listening-Configs: dataId^2group^2md5[^2tenant]^1...，返回内容 md5 已变的项"""
    out = []
    for line in filter(None, listening.split("\x01")):
        item = line.split("\x02")
        content = read(item[1], item[0])
        md5 = hashlib.md5(content.encode()).hexdigest() if content is not None else ""
        if md5 != item[2]:
            out.append("\x02".join([item[0], item[1]] + item[3:]) + "\x01")
    return "".join(out)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.command, fmt % args))

    def send(self, status, text):
        data = text.encode()
        self.send_response(status)
        self.send_header("Content-Type", "text/plain;charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        q = dict(urllib.parse.parse_qsl(url.query))
        if url.path != "/nacos/v1/cs/configs":
            return self.send(404, "not found")
        content = read(q.get("group") or "DEFAULT_GROUP", q.get("dataId", ""))
        if content is None:
            return self.send(404, "config data not exist")
        self.send(200, content)

    def do_POST(self):
        url = urllib.parse.urlsplit(self.path)
        form = dict(urllib.parse.parse_qsl(self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode()))
        if url.path != "/nacos/v1/cs/configs/listener":
            return self.send(404, "not found")
        listening = form.get("Listening-Configs", "")
        deadline = time.time() + min(int(self.headers.get("Long-Pulling-Timeout") or 30000), 30000) / 1000
        result = changed(listening)
        while not result and self.headers.get("Long-Pulling-Timeout-No-Hangup") != "true" and time.time() < deadline:
            time.sleep(0.5)
            result = changed(listening)
        self.send(200, urllib.parse.quote(result, safe=""))


def main():
    global root
    parser = argparse.ArgumentParser(description="Nacos config server stand-in")
    parser.add_argument("--port", type=int, default=8848)
    parser.add_argument("--dir", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "nacos"))
    args = parser.parse_args()
    root = os.path.realpath(args.dir)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("nacos config stand-in on http://127.0.0.1:%d/nacos, configs in %s" % (args.port, root), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
