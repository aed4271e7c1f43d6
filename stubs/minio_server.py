#!/usr/bin/env python3
"""Stand-in for the MinIO object storage server, for local runs and tests.

A small S3 path-style subset, as the minio Java client uses it (MinioUtil):
  GET  /<bucket>?location         bucket region (always the default region)
  HEAD /<bucket>                  bucket exists
  PUT  /<bucket>                  make bucket
  PUT  /<bucket>?policy           set bucket policy (GET ?policy reads it back)
  PUT  /<bucket>/<key>            put object
  GET  /<bucket>/<key>            get object
  HEAD /<bucket>/<key>            stat object
Files are kept on disk under --dir (default: a new temp dir), bucket policies beside them.
Any AWS Signature V4 (Authorization header or X-Amz-* query) is accepted WITHOUT being verified,
since this is a stand-in; an unsigned request may only read objects of a bucket whose policy
allows s3:GetObject to everyone (the "public read" plain URLs MinioUtil returns).

Serve: python3 stubs/minio_server.py --port 9000 [--dir DIR]
"""
import argparse
import email.utils
import hashlib
import json
import mimetypes
import os
import sys
import tempfile
import urllib.parse
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

root = None


def error_xml(code, message, resource):
    return ('<?xml version="1.0" encoding="UTF-8"?>\n<Error><Code>%s</Code><Message>%s</Message>'
            '<Resource>%s</Resource><RequestId>%s</RequestId></Error>'
            % (code, message, resource, uuid.uuid4().hex)).encode()


def policy_file(bucket):
    return os.path.join(root, ".policy", bucket + ".json")


def public_read(bucket):
    """桶策略是否允许任何人 s3:GetObject"""
    try:
        with open(policy_file(bucket)) as f:
            statements = json.load(f).get("Statement", [])
    except (OSError, ValueError):
        return False
    for s in statements:
        actions = s.get("Action")
        actions = actions if isinstance(actions, list) else [actions]
        principal = s.get("Principal")
        if isinstance(principal, dict):
            principal = principal.get("AWS")
        principals = principal if isinstance(principal, list) else [principal]
        if s.get("Effect") == "Allow" and "*" in principals and ("s3:GetObject" in actions or "s3:*" in actions):
            return True
    return False


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.command, fmt % args))

    def send(self, status, body=b"", content_type="application/xml", headers=(), length=None):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body) if length is None else length))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def fail(self, status, code, message):
        self.send(status, error_xml(code, message, urllib.parse.urlsplit(self.path).path))

    def parse(self):
        url = urllib.parse.urlsplit(self.path)
        query = urllib.parse.parse_qs(url.query, keep_blank_values=True)
        parts = urllib.parse.unquote(url.path).lstrip("/").split("/", 1)
        bucket = parts[0]
        # MinIO trims leading slashes from object names, as for "<url>/<bucket>" prefixes cut off a URL
        key = parts[1].lstrip("/") if len(parts) > 1 else ""
        signed = (self.headers.get("Authorization", "").startswith("AWS4-HMAC-SHA256")
                  or "X-Amz-Signature" in query)
        return bucket, key, query, signed

    def route(self):
        bucket, key, query, signed = self.parse()
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        bucket_dir = os.path.join(root, bucket)
        path = os.path.realpath(os.path.join(bucket_dir, key))
        if not bucket or bucket.startswith(".") or not (path + os.sep).startswith(os.path.realpath(bucket_dir) + os.sep):
            return self.fail(400, "InvalidArgument", "Invalid bucket or object name")
        if not signed and not (self.command in ("GET", "HEAD") and key and public_read(bucket)):
            return self.fail(403, "AccessDenied", "Access Denied.")
        if not key:
            return self.bucket(bucket, bucket_dir, query, body)
        if not os.path.isdir(bucket_dir):
            return self.fail(404, "NoSuchBucket", "The specified bucket does not exist")
        if self.command == "PUT":
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(body)
            return self.send(200, headers=[("ETag", '"%s"' % hashlib.md5(body).hexdigest())])
        if self.command in ("GET", "HEAD"):
            if not os.path.isfile(path):
                return self.fail(404, "NoSuchKey", "The specified key does not exist.")
            with open(path, "rb") as f:
                data = f.read()
            return self.send(200, data, mimetypes.guess_type(key)[0] or "application/octet-stream",
                             [("ETag", '"%s"' % hashlib.md5(data).hexdigest()),
                              ("Last-Modified", email.utils.formatdate(os.path.getmtime(path), usegmt=True))])
        self.fail(405, "MethodNotAllowed", "The specified method is not allowed against this resource.")

    def bucket(self, bucket, bucket_dir, query, body):
        exists = os.path.isdir(bucket_dir)
        if self.command == "GET" and "location" in query:
            return self.send(200, b'<?xml version="1.0" encoding="UTF-8"?>\n<LocationConstraint '
                                  b'xmlns="http://s3.amazonaws.com/doc/2006-03-01/"></LocationConstraint>')
        if self.command == "PUT" and not query:
            if exists:
                return self.fail(409, "BucketAlreadyOwnedByYou", "Your previous request to create the named bucket succeeded and you already own it.")
            os.makedirs(bucket_dir)
            return self.send(200, headers=[("Location", "/" + bucket)])
        if not exists:
            return self.fail(404, "NoSuchBucket", "The specified bucket does not exist")
        if self.command == "HEAD" and not query:
            return self.send(200)
        if "policy" in query and self.command == "PUT":
            os.makedirs(os.path.dirname(policy_file(bucket)), exist_ok=True)
            with open(policy_file(bucket), "wb") as f:
                f.write(body)
            return self.send(204)
        if "policy" in query and self.command == "GET":
            if not os.path.isfile(policy_file(bucket)):
                return self.fail(404, "NoSuchBucketPolicy", "The bucket policy does not exist")
            with open(policy_file(bucket), "rb") as f:
                return self.send(200, f.read(), "application/json")
        self.fail(501, "NotImplemented", "A header you provided implies functionality that is not implemented")

    do_GET = do_HEAD = do_PUT = route


def main():
    global root
    parser = argparse.ArgumentParser(description="MinIO (S3) stand-in")
    parser.add_argument("--port", type=int, default=9000)
    parser.add_argument("--dir", help="storage folder, default a new temp dir")
    args = parser.parse_args()
    root = os.path.realpath(args.dir or tempfile.mkdtemp(prefix="minio-stub-"))
    os.makedirs(root, exist_ok=True)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("minio stand-in on http://127.0.0.1:%d, files in %s" % (args.port, root), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
