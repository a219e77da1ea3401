#!/usr/bin/env python3
"""Make library res linkable by Debian's aapt (v1) against API 29 framework-res.
usage: fix_res.py LIBRES_DIR ANDROID_ALL_JAR OUT_DIR
- rewrites aapt2-only syntax that aapt1 rejects: <id name="x"/> -> <item type="id" name="x"/>;
- android: attrs that API 29 lacks (android:lStar is API 31) but API 35 has are declared in a small
  extra 'android' package OUT_DIR/android-ext.apk (package id 0x01, ids taken from android-all's
  android.R$attr), which aapt gets as a second -I: the styleables then carry the real ids;
- anything still unknown is dropped (reported);
- aapt2-only <macro> values (material components) are inlined where @macro/ refers to them, and a
  format given to an android: attr inside a declare-styleable (constraintlayout) is dropped;
- a layout's forward reference @id/x (aapt2 accepts it) becomes @+id/x."""
import os, re, sys, subprocess, zipfile
libres, android_all, out = sys.argv[1:4]
FW = '/usr/share/android-framework-res/framework-res.apk'
os.makedirs(out, exist_ok=True)
c29 = os.path.join(out, 'fw29-attrs.txt')
if not os.path.exists(c29):
    dump = subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True, text=True).stdout
    open(c29, 'w').write('\n'.join(sorted(set(re.findall(r'android:attr/(\w+)', dump)))))
known = set(open(c29).read().split())
c35 = os.path.join(out, 'fw35-attrs.txt')
if not os.path.exists(c35):
    cls = os.path.join(out, 'cls')
    with zipfile.ZipFile(android_all) as z:
        z.extract('android/R$attr.class', cls)
    jp = subprocess.run(['javap', '-constants', '-cp', cls, 'android.R$attr'], capture_output=True, text=True).stdout
    open(c35, 'w').write('\n'.join('%s %s' % m for m in re.findall(r'int (\w+) = (-?\d+);', jp)))
ids35 = dict(l.split() for l in open(c35).read().splitlines())

item_re = re.compile(r'\s*<item name="android:(\w+)"[^>]*?(/>|>.*?</item>)', re.S)
sattr_re = re.compile(r'\s*<attr name="android:(\w+)"[^>]*?(/>|>.*?</attr>)', re.S)
xattr_re = re.compile(r'\s+android:(\w+)="[^"]*"')
ext, dropped, edited = set(), set(), 0
macro_re = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
macros = {}
for root, _, files in os.walk(libres):
    for f in files:
        if f.endswith('.xml'):
            macros.update(macro_re.findall(open(os.path.join(root, f), encoding='utf-8').read()))
def unmacro(t):
    t = macro_re.sub('', t)
    for _ in range(5):
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    return t
def keep(m):
    n = m.group(1)
    if n in known: return m.group(0)
    if n in ids35: ext.add(n); return m.group(0)
    dropped.add(n); return ''
for root, _, files in os.walk(libres):
    for f in files:
        if not f.endswith('.xml'): continue
        p = os.path.join(root, f)
        s = open(p, encoding='utf-8').read()
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        t = unmacro(t)
        if os.path.basename(root).startswith('layout'):
            t = t.replace('"@id/', '"@+id/')
        t = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', t)
        t = item_re.sub(keep, t)
        t = sattr_re.sub(keep, t)
        t = xattr_re.sub(keep, t)
        if t != s:
            open(p, 'w', encoding='utf-8').write(t); edited += 1

ext_res = os.path.join(out, 'ext', 'res', 'values')
os.makedirs(ext_res, exist_ok=True)
open(os.path.join(out, 'ext', 'AndroidManifest.xml'), 'w').write(
    '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
fmt = 'reference|string|integer|boolean|color|float|dimension|fraction'
open(os.path.join(ext_res, 'attrs.xml'), 'w').write('<resources>\n' + ''.join(
    '  <attr name="%s" format="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' % (n, fmt, n, int(ids35[n]))
    for n in sorted(ext)) + '</resources>\n')
subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(out, 'ext', 'AndroidManifest.xml'),
                '-S', os.path.join(out, 'ext', 'res'), '-F', os.path.join(out, 'android-ext.apk')], check=True)
print('fix_res: %d files edited; android attrs added from API 35: %s; dropped: %s'
      % (edited, ' '.join(sorted(ext)) or '-', ' '.join(sorted(dropped)) or '-'))
