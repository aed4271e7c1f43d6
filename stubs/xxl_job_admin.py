#!/usr/bin/env python3
"""Stand-in for the XXL-JOB scheduler's admin server (xxl-job-admin 2.3.x), for local runs and tests.

It answers, under the context path /xxl-job-admin, the calls the program makes:
  /login (sets the XXL_JOB_LOGIN_IDENTITY cookie), /jobgroup/pageList, /jobgroup/save,
  /jobinfo/pageList, /jobinfo/add (form posts, JSON answers shaped like the admin's),
and the executor's own calls /api/registry, /api/registryRemove, /api/callback
(JSON, checked against the XXL-JOB-ACCESS-TOKEN header). Everything is kept in memory;
GET /xxl-job-admin/state shows it as JSON. It does not schedule cron jobs: a handler runs
only when triggered, as the admin's "run once" does, by POSTing the trigger to the
registered executor's /run:
  POST /xxl-job-admin/trigger  (form: executorHandler, optional executorParam, address)
or from the command line, waiting for the executor's result callback:
  python3 stubs/xxl_job_admin.py trigger excelExportJobHandler [--port 18082] [--address http://127.0.0.1:9999/]

Serve: python3 stubs/xxl_job_admin.py --port 18082 [--user admin --password 123456 --token default_token]
"""
import argparse
import json
import sys
import threading
import time
import urllib.error
import urllib.parse
import urllib.request
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

CTX = "/xxl-job-admin"
COOKIE = "XXL_JOB_LOGIN_IDENTITY"
DEAD_TIMEOUT = 90

lock = threading.Lock()
state = {"groups": [], "jobs": [], "registry": {}, "logs": []}
sessions = set()
opts = None


def ok(content=None):
    return {"code": 200, "msg": None, "content": content}


def fail(msg):
    return {"code": 500, "msg": msg, "content": None}


def page(rows):
    return {"recordsTotal": len(rows), "recordsFiltered": len(rows), "data": rows}


def alive(appname):
    """心跳 90 秒内的执行器地址（执行器每 30 秒注册一次）"""
    return [a for a, t in state["registry"].get(appname, {}).items() if time.time() - t < DEAD_TIMEOUT]


def group_view(g):
    """执行器自动注册时地址取自在线的注册信息，与管理端一致"""
    v = dict(g)
    if g["addressType"] == 0:
        v["addressList"] = ",".join(sorted(alive(g["appname"])))
    v["registryList"] = v["addressList"].split(",") if v.get("addressList") else []
    return v


def trigger(handler, param="", address=None):
    """按管理端的方式向执行器 /run 发送触发参数；返回每个地址的日志记录"""
    with lock:
        job = next((j for j in state["jobs"] if j["executorHandler"] == handler), None)
        if address:
            addresses = [address]
        else:
            group = next((g for g in state["groups"] if job and g["id"] == job["jobGroup"]), None)
            addresses = group_view(group)["registryList"] if group else []
    if not addresses:
        return fail("没有可用的执行器地址")
    logs = []
    for index, addr in enumerate(addresses):
        with lock:
            log = {"id": len(state["logs"]) + 1, "jobId": job["id"] if job else 0, "executorHandler": handler,
                   "executorAddress": addr, "triggerTime": int(time.time() * 1000),
                   "triggerCode": 0, "triggerMsg": None, "handleCode": 0, "handleMsg": None}
            state["logs"].append(log)
        body = {"jobId": log["jobId"], "executorHandler": handler, "executorParams": param,
                "executorBlockStrategy": job["executorBlockStrategy"] if job else "SERIAL_EXECUTION",
                "executorTimeout": 0, "logId": log["id"], "logDateTime": log["triggerTime"],
                "glueType": "BEAN", "glueSource": None, "glueUpdatetime": log["triggerTime"],
                "broadcastIndex": index, "broadcastTotal": len(addresses)}
        req = urllib.request.Request(addr.rstrip("/") + "/run", data=json.dumps(body).encode(), method="POST",
                                     headers={"Content-Type": "application/json;charset=UTF-8",
                                              "XXL-JOB-ACCESS-TOKEN": opts.token})
        try:
            with urllib.request.urlopen(req, timeout=10) as resp:
                result = json.loads(resp.read() or b"{}")
        except (urllib.error.URLError, OSError, ValueError) as e:
            result = fail(str(e))
        with lock:
            log["triggerCode"], log["triggerMsg"] = result.get("code"), result.get("msg")
        logs.append(log)
    return ok(logs)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.command, fmt % args))

    def reply(self, obj, status=200, headers=()):
        data = json.dumps(obj, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(data)

    def body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode()

    def form(self):
        url = urllib.parse.urlsplit(self.path)
        pairs = urllib.parse.parse_qsl(url.query) + urllib.parse.parse_qsl(self.body())
        return dict(pairs)

    def logged_in(self):
        cookie = self.headers.get("Cookie") or ""
        return any(p.strip().startswith(COOKIE + "=") and p.strip()[len(COOKIE) + 1:] in sessions
                   for p in cookie.split(";"))

    def do_GET(self):
        path = urllib.parse.urlsplit(self.path).path
        if path == CTX + "/state":
            with lock:
                view = dict(state, groups=[group_view(g) for g in state["groups"]],
                            registry={k: sorted(alive(k)) for k in state["registry"]})
                self.reply(view)
        else:
            self.reply(fail("not found"), 404)

    def do_POST(self):
        path = urllib.parse.urlsplit(self.path).path
        if not path.startswith(CTX + "/"):
            self.body()
            return self.reply(fail("not found"), 404)
        path = path[len(CTX):]
        if path.startswith("/api/"):
            return self.api(path)
        f = self.form()
        if path == "/login":
            if f.get("userName") != opts.user or f.get("password") != opts.password:
                return self.reply(fail("账号或密码错误"))
            token = uuid.uuid4().hex
            sessions.add(token)
            return self.reply(ok(), headers=[("Set-Cookie", "%s=%s; Path=/; HttpOnly" % (COOKIE, token))])
        if path == "/trigger":
            return self.reply(trigger(f.get("executorHandler", ""), f.get("executorParam", ""), f.get("address")))
        if not self.logged_in():
            return self.reply(fail("未登录"), 401)
        with lock:
            if path == "/jobgroup/pageList":
                rows = [group_view(g) for g in state["groups"]
                        if f.get("appname", "") in g["appname"] and f.get("title", "") in g["title"]]
                return self.reply(page(rows))
            if path == "/jobgroup/save":
                if not f.get("appname") or not f.get("title"):
                    return self.reply(fail("appname 和 title 必填"))
                state["groups"].append({"id": len(state["groups"]) + 1, "appname": f["appname"], "title": f["title"],
                                        "addressType": int(f.get("addressType") or 0),
                                        "addressList": f.get("addressList")})
                return self.reply(ok())
            if path == "/jobinfo/pageList":
                group, status = int(f.get("jobGroup") or 0), int(f.get("triggerStatus") or -1)
                rows = [j for j in state["jobs"] if (group <= 0 or j["jobGroup"] == group)
                        and (status < 0 or j["triggerStatus"] == status)
                        and f.get("executorHandler", "") in j["executorHandler"]]
                return self.reply(page(rows))
            if path == "/jobinfo/add":
                if not any(g["id"] == int(f.get("jobGroup") or 0) for g in state["groups"]):
                    return self.reply(fail("执行器不存在"))
                if not f.get("jobDesc") or not f.get("author") or not f.get("executorHandler"):
                    return self.reply(fail("jobDesc、author、executorHandler 必填"))
                job = dict(f, id=len(state["jobs"]) + 1, jobGroup=int(f["jobGroup"]),
                           triggerStatus=int(f.get("triggerStatus") or 0))
                state["jobs"].append(job)
                return self.reply(ok(str(job["id"])))
        self.reply(fail("not found"), 404)

    def api(self, path):
        if self.headers.get("XXL-JOB-ACCESS-TOKEN") != opts.token:
            return self.reply(fail("The access token is wrong."))
        data = json.loads(self.body() or "null")
        with lock:
            if path in ("/api/registry", "/api/registryRemove"):
                addresses = state["registry"].setdefault(data["registryKey"], {})
                addresses.pop(data["registryValue"], None)
                if path == "/api/registry":
                    addresses[data["registryValue"]] = time.time()
                return self.reply(ok())
            if path == "/api/callback":
                for cb in data:
                    log = next((l for l in state["logs"] if l["id"] == cb["logId"]), None)
                    if log is None:
                        return self.reply(fail("log item not found."))
                    log["handleCode"], log["handleMsg"] = cb["handleCode"], cb.get("handleMsg")
                return self.reply(ok())
        self.reply(fail("invalid request, uri-mapping(%s) not found." % path), 404)


def cli_trigger(args):
    """经运行中的替身触发任务，并等执行器回调结果"""
    base = "http://127.0.0.1:%d%s" % (args.port, CTX)
    form = {"executorHandler": args.handler, "executorParam": args.param}
    if args.address:
        form["address"] = args.address
    with urllib.request.urlopen(base + "/trigger", urllib.parse.urlencode(form).encode()) as resp:
        result = json.loads(resp.read())
    if result["code"] != 200:
        print(json.dumps(result, ensure_ascii=False))
        return 1
    ids = {log["id"] for log in result["content"]}
    deadline = time.time() + args.wait
    while True:
        with urllib.request.urlopen(base + "/state") as resp:
            logs = [l for l in json.loads(resp.read())["logs"] if l["id"] in ids]
        if all(l["handleCode"] or l["triggerCode"] != 200 for l in logs) or time.time() > deadline:
            print(json.dumps(logs, ensure_ascii=False, indent=2))
            return 0 if all(l["handleCode"] == 200 for l in logs) else 1
        time.sleep(0.3)


def main():
    global opts
    parser = argparse.ArgumentParser(description="XXL-JOB admin stand-in")
    parser.add_argument("command", nargs="?", choices=["serve", "trigger"], default="serve")
    parser.add_argument("handler", nargs="?")
    parser.add_argument("--port", type=int, default=18082)
    parser.add_argument("--user", default="admin")
    parser.add_argument("--password", default="123456")
    parser.add_argument("--token", default="default_token")
    parser.add_argument("--address", help="trigger: executor address, default every registered one")
    parser.add_argument("--param", default="", help="trigger: executor parameter")
    parser.add_argument("--wait", type=float, default=60, help="trigger: seconds to wait for the callback")
    opts = parser.parse_args()
    if opts.command == "trigger":
        sys.exit(cli_trigger(opts))
    server = ThreadingHTTPServer(("127.0.0.1", opts.port), Handler)
    print("xxl-job admin stand-in on http://127.0.0.1:%d%s" % (opts.port, CTX), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
