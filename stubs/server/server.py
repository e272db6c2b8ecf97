#!/usr/bin/env python3
"""Stand-in for the news site's JSON API (/?mirovio=<action>&...) and for the push server's
/push/register.php, answering from data.json (Python 3 standard library only).

Start: python3 stubs/server/server.py [--port N]   (127.0.0.1, port 18089 by default)

"{base}" in data.json is replaced by this server's own http://localhost:PORT in every answer;
/images/<name>.png serves the placeholder images. Added comments and push registrations are kept
in memory only. The push server's https URL arrives as a proxy CONNECT: the tunnel ends here in
TLS with push-cert.pem / push-key.pem, a test-only pair for push.newsapp.example.
"""
import argparse
import json
import os
import ssl
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
POSTS = sorted(DATA["posts"], key=lambda p: p["date"], reverse=True)  # newest first
for cat in DATA["categories"]:
    cat["post_count"] = sum(1 for p in POSTS if p["category"] == cat["id"])

PENDING_COMMENTS = []  # added comments wait for review and are never listed
DEVICES = {}  # push registrations, keyed by device_id
LOCK = threading.Lock()


def first_values(query):
    return {k: v[0] for k, v in parse_qs(query, keep_blank_values=True).items()}


def number(q, name, default):
    try:
        return int(q.get(name, default))
    except ValueError:
        return default


def find_post(post_id):
    return next((p for p in POSTS if str(p["id"]) == post_id), None)


def as_json(post):
    return {k: v for k, v in post.items() if k != "category"}


def paged(posts, q):
    count = number(q, "count", 10)
    page = max(number(q, "page", 1), 1)
    return {"status": "ok", "posts": [as_json(p) for p in posts[(page - 1) * count:page * count]]}


def api(q):
    action = q.get("mirovio", "")
    if action == "get_categories":
        return {"status": "ok", "categories": DATA["categories"]}
    if action == "get_pages":
        return {"status": "ok", "pages": DATA["pages"]}
    if action == "get_recent_posts":
        return paged(POSTS, q)
    if action == "get_category_posts":
        return paged([p for p in POSTS if str(p["category"]) == q.get("id")], q)
    if action == "get_post":
        post = find_post(q.get("id", ""))
        if post is None:
            return {"status": "error", "error": "post not found"}
        return {"status": "ok", "post": [as_json(post)]}
    if action == "search_posts":
        key = q.get("search_value", "").lower()
        return paged([p for p in POSTS if key in p["title"].lower() or key in p["content"].lower()], q)
    if action == "add_comment":
        fields = {k: q.get(k, "") for k in ("post_id", "name", "email", "content")}
        if find_post(fields["post_id"]) is None:
            return {"status": "error", "error": "post not found"}
        if not (fields["name"] and fields["email"] and fields["content"]):
            return {"status": "error", "error": "name, email and content are required"}
        with LOCK:
            PENDING_COMMENTS.append(fields)
        return {"status": "success"}
    return {"status": "error", "error": "unknown action"}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, format, *args):
        pass

    def do_GET(self):
        url = urlparse(self.path)  # absolute when the request comes through the proxy setting
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8") if length else ""
        if url.path == "/push/register.php":
            self.register(first_values(body))
        elif url.path.startswith("/images/"):
            path = os.path.join(HERE, "images", os.path.basename(url.path))
            if path.endswith(".png") and os.path.isfile(path):
                with open(path, "rb") as f:
                    self.send(200, "image/png", f.read())
            else:
                self.send(404, "text/plain", b"not found")
        else:
            base = "http://localhost:%d" % self.server.server_port
            text = json.dumps(api(first_values(url.query)), ensure_ascii=False)
            self.send(200, "application/json; charset=utf-8", text.replace("{base}", base).encode("utf-8"))

    do_POST = do_GET

    def do_CONNECT(self):
        self.send_response(200)
        self.end_headers()
        tls = ssl.create_default_context(ssl.Purpose.CLIENT_AUTH)
        tls.load_cert_chain(os.path.join(HERE, "push-cert.pem"), os.path.join(HERE, "push-key.pem"))
        self.connection = tls.wrap_socket(self.connection, server_side=True)
        self.rfile = self.connection.makefile("rb")
        self.wfile = self.connection.makefile("wb")
        self.handle_one_request()

    def register(self, form):
        if not form.get("device_id") or not form.get("os"):
            self.send(200, "text/plain", b"error")
            return
        with LOCK:
            DEVICES[form["device_id"]] = form
            answer = DEVICES[form["device_id"]]["os"] + "1"
        self.send(200, "text/plain", answer.encode("utf-8"))

    def send(self, code, content_type, data):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the news site's JSON API")
    parser.add_argument("--port", type=int, default=18089)
    port = parser.parse_args().port
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("serving on http://127.0.0.1:%d" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
