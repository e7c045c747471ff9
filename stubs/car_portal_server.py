#!/usr/bin/env python3
"""Stand-in for the car-portal API server the app talks to (the real one can't be had here).
Answers are computed from data.json and the request; chat messages and unsubscribes are kept in
memory. Usage: python3 stubs/car_portal_server.py [port]  (127.0.0.1, port 8089 by default)"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'data.json'), encoding='utf-8'))
PNG = open(os.path.join(HERE, 'placeholder.png'), 'rb').read()
MESSAGES = []
UNSUBSCRIBED = set()


def maker_group(maker):
    groups = {}
    for car_cd, moderu, keijo_cd, keijo_name in maker['models']:
        group = groups.setdefault(keijo_cd, {'keijoCD': keijo_cd, 'keijoNAME': keijo_name, 'listModelBodyCount': []})
        group['listModelBodyCount'].append({'carCd': car_cd, 'moderu': moderu, 'KEIJYOU': keijo_name})
    return {'carResults': list(groups.values()),
            'searchConditionString': None if groups else maker['makerNAME'] + 'の在庫車を探しています'}


def find_maker(code):
    return next((m for m in DATA['makers'] if m['makerCD'] == code), None)


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type='application/json; charset=utf-8'):
        body = body if isinstance(body, bytes) else json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        parts = url.path.strip('/').split('/')
        if url.path == '/api/makers':
            return self.send(200, [{k: m[k] for k in ('makerCD', 'makerNAME')} for m in DATA['makers']])
        if len(parts) == 4 and parts[:2] == ['api', 'makers'] and parts[3] == 'models':
            maker = find_maker(parts[2])
            return self.send(200, maker_group(maker)) if maker else self.send(404, {})
        if url.path == '/api/customers/car':
            code = parse_qs(url.query).get('customerCd', [None])[0]
            contract = None if code in UNSUBSCRIBED else DATA['customers'].get(code)
            if contract:
                return self.send(200, {'statusCode': 200, 'saleContract': {'contractNo': contract}})
            return self.send(200, {'statusCode': 404})
        if parts[0] == 'images' and len(parts) > 1:
            return self.send(200, PNG, 'image/png')
        self.send(404, {})

    def do_POST(self):
        length = int(self.headers.get('Content-Length') or 0)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
        if self.path == '/api/chat/messages' and form.get('message'):
            MESSAGES.append({'customerCd': form.get('customerCd'), 'message': form['message']})
            return self.send(200, MESSAGES[-1])
        if self.path == '/api/customers/unsubscribe' and form.get('customerCd') in DATA['customers']:
            UNSUBSCRIBED.add(form['customerCd'])
            return self.send(200, {'statusCode': 200})
        self.send(404, {})


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8089), Handler).serve_forever()
