#!/usr/bin/env python3
"""Stand-in for the logistics platform's (Cainiao PAC) gateway; Python 3 standard library only.

Serve:  python3 stubs/cainiao_gateway.py [--port 18081] [--file msgs.jsonl]
        receives the program's signed sends (e.g. CAINIAO_TMW_LASTMILE_VAS_CALLBACK) at any POST path,
        checks data_digest = base64(md5(logistics_interface + secret)), keeps each message
        (GET /messages lists them as JSON, --file appends one JSON line each) and answers
        {"success": true}; a bad signature gets {"success": false, ...}.
Send:   python3 stubs/cainiao_gateway.py send --url http://127.0.0.1:8080/cainiao/execute \
            --type CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY stubs/samples/notify.json
        posts a signed notify/cancel message as the platform would and prints the answer.
"""
import argparse
import base64
import hashlib
import json
import sys
import threading
import time
import urllib.parse
import urllib.request
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


def sign(content, secret):
    return base64.b64encode(hashlib.md5((content + secret).encode("utf-8")).digest()).decode()


def serve(args):
    messages = []
    lock = threading.Lock()

    class Handler(BaseHTTPRequestHandler):
        def answer(self, body):
            data = json.dumps(body, ensure_ascii=False).encode("utf-8")
            self.send_response(200)
            self.send_header("Content-Type", "application/json;charset=UTF-8")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def do_GET(self):
            if self.path.split("?")[0] != "/messages":
                self.send_error(404)
                return
            with lock:
                self.answer(messages)

        def do_POST(self):
            raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
            form = {k: v[0] for k, v in urllib.parse.parse_qs(raw, keep_blank_values=True).items()}
            content = form.get("logistics_interface", "")
            if sign(content, args.secret) != form.get("data_digest"):
                self.answer({"success": False, "errorCode": "SIGN_ERROR", "errorMsg": "签名校验失败"})
                return
            message = {"msgType": form.get("msg_type"), "logisticProviderId": form.get("logistic_provider_id"),
                       "toCode": form.get("to_code"), "fromCode": form.get("from_code"),
                       "receivedAt": int(time.time() * 1000), "content": json.loads(content)}
            with lock:
                messages.append(message)
                if args.file:
                    with open(args.file, "a", encoding="utf-8") as f:
                        f.write(json.dumps(message, ensure_ascii=False) + "\n")
            self.answer({"success": True})

        def log_message(self, fmt, *a):
            sys.stderr.write("gateway: " + fmt % a + "\n")

    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()


def send(args):
    with open(args.json_file, encoding="utf-8") as f:
        content = json.dumps(json.load(f), ensure_ascii=False)
    body = urllib.parse.urlencode({"msg_type": args.type, "logistic_provider_id": args.appkey,
                                   "logistics_interface": content, "data_digest": sign(content, args.secret)})
    req = urllib.request.Request(args.url, data=body.encode("utf-8"),
                                 headers={"Content-Type": "application/x-www-form-urlencoded;charset=UTF-8"})
    with urllib.request.urlopen(req) as resp:
        print(resp.read().decode("utf-8"))


def main():
    parser = argparse.ArgumentParser(description="Cainiao gateway stand-in")
    parser.add_argument("--appkey", default="wms-appkey")
    parser.add_argument("--secret", default="wms-secretkey")
    parser.add_argument("--port", type=int, default=18081)
    parser.add_argument("--file", help="append each received message as a JSON line")
    sub = parser.add_subparsers(dest="cmd")
    s = sub.add_parser("send", help="send a signed message from a JSON file")
    s.add_argument("--url", default="http://127.0.0.1:8080/cainiao/execute")
    s.add_argument("--type", required=True, help="CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY or ..._CANCEL")
    s.add_argument("json_file")
    args = parser.parse_args()
    send(args) if args.cmd == "send" else serve(args)


if __name__ == "__main__":
    main()
