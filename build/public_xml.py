#!/usr/bin/env python3
"""Writes public.xml and ids.xml into a generated resource folder, so that aapt gives each resource
that src/main/res defines the id the first commit's R classes hold for it.

usage: public_xml.py [OUT_RES_DIR]   (default target/generated-res)
"""
import os, re, sys
import xml.etree.ElementTree as ET

R_FILES = ['src/main/java/com/welrivik/xdenvision/R.java', 'src/main/java/com/renririx/R.java']
RES = 'src/main/res'
out_dir = sys.argv[1] if len(sys.argv) > 1 else 'target/generated-res'


def r_ids():
    """type -> name -> id, from the R classes (the app's R first)."""
    ids = {}
    for path in R_FILES:
        src = re.sub(r'//[^\n]*|/\*.*?\*/', '', open(path, encoding='utf-8').read(), flags=re.S)
        for m in re.finditer(r'static final class (\w+)\s*\{(.*?)\}', src, re.S):
            if m.group(1) == 'styleable':
                continue
            for d in re.finditer(r'static final int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', m.group(2)):
                ids.setdefault(m.group(1), {}).setdefault(d.group(1), int(d.group(2), 0))
    return ids


def defined():
    """type -> names that src/main/res defines."""
    found = {}
    add = lambda t, n: found.setdefault(t, set()).add(n.replace('.', '_'))
    if not os.path.isdir(RES):
        return found
    for folder in sorted(os.listdir(RES)):
        kind = folder.split('-')[0]
        for f in sorted(os.listdir(os.path.join(RES, folder))):
            path = os.path.join(RES, folder, f)
            if kind != 'values':
                add(kind if kind != 'mipmap' else 'mipmap', f.split('.')[0])
                if f.endswith('.xml'):
                    for n in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                        add('id', n)
                continue
            for el in ET.parse(path).getroot():
                tag, name = el.tag, el.get('name')
                if name is None:
                    continue
                if tag == 'item':
                    add(el.get('type'), name)
                elif tag in ('string-array', 'integer-array', 'array'):
                    add('array', name)
                elif tag == 'declare-styleable':
                    for a in el.findall('attr'):
                        if not a.get('name').startswith('android:'):
                            add('attr', a.get('name'))
                elif tag in ('string', 'color', 'dimen', 'style', 'attr', 'bool', 'integer', 'plurals', 'drawable'):
                    add(tag, name)
    return found


ids, have = r_ids(), defined()
os.makedirs(os.path.join(out_dir, 'values'), exist_ok=True)
with open(os.path.join(out_dir, 'values', 'ids.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(ids.get('id', {})):
        f.write('    <item type="id" name="%s"/>\n' % name)
    f.write('</resources>\n')
have.setdefault('id', set()).update(ids.get('id', {}))
with open(os.path.join(out_dir, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind in sorted(have):
        for name in sorted(have[kind]):
            if name in ids.get(kind, {}):
                f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, ids[kind][name]))
    f.write('</resources>\n')
