#!/usr/bin/env python3
"""Stand-in for the app's OData-style web service (Utility.MAIN_URL), which does not exist here.

Serves the sets in seed.json under any base path, kept in memory while it runs:
  GET  {base}/{Set}[?$filter=Field eq 'text' and Field eq 5]  ->  {"value": [matching rows]}
  POST {base}/RegistrationModels  (JSON body)  ->  201 with the stored row, given a new Id and Status
Usage: python3 stubs/service.py [PORT]   (0 picks a free port; the port is printed first)
"""
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")) as f:
    DATA = json.load(f)

CONDITION = re.compile(r"\s*(\w+)\s+eq\s+('(?:[^']|'')*'|[^\s']+)\s*(?:\band\b|$)")


def parse_filter(text):
    """'A eq 'x' and B eq 5' -> [("A", "x"), ("B", 5)]; None when it can't be read."""
    conditions, pos = [], 0
    while pos < len(text):
        m = CONDITION.match(text, pos)
        if not m or m.end() == pos:
            return None
        literal = m.group(2)
        if literal.startswith("'"):
            value = literal[1:-1].replace("''", "'")
        else:
            try:
                value = json.loads(literal)
            except ValueError:
                return None
        conditions.append((m.group(1), value))
        pos = m.end()
    return conditions


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def rows(self):
        url = urlsplit(self.path)
        name = url.path.rstrip("/").rsplit("/", 1)[-1]
        return DATA.get(name), parse_qs(url.query, keep_blank_values=True)

    def do_GET(self):
        rows, query = self.rows()
        if rows is None:
            return self.answer(404, {"error": "no such set"})
        conditions = parse_filter(query.get("$filter", [""])[0])
        if conditions is None:
            return self.answer(400, {"error": "bad $filter"})
        self.answer(200, {"value": [r for r in rows if all(r.get(k) == v for k, v in conditions)]})

    def do_POST(self):
        rows, _ = self.rows()
        if rows is not DATA["RegistrationModels"]:
            return self.answer(405, {"error": "only RegistrationModels takes a POST"})
        try:
            row = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        except ValueError:
            return self.answer(400, {"error": "body is not JSON"})
        if not isinstance(row, dict):
            return self.answer(400, {"error": "body is not a JSON object"})
        row.update(Id=max([r["Id"] for r in rows], default=0) + 1, Status="Active")
        rows.append(row)
        self.answer(201, row)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
