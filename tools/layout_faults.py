#!/usr/bin/env python3
# Layout faults: lists the layouts whose views lie in no order, by these faults:
#   orientation  a LinearLayout with two or more children and no orientation (the default,
#                horizontal, puts them side by side),
#   fills        a child that is match_parent along its LinearLayout's orientation, with no weight,
#                ahead of other children (they get 0 px),
#   unplaced     three or more children of a FrameLayout or RelativeLayout with no place
#                (no gravity, margin or rule), so they lie on top of each other.
# A view class is followed to its superclass through the sources (src/main/java, stubs).
# Run from the worktree: python3 tools/layout_faults.py [layout names...]
# It is a helper, not part of the build.
import glob, os, re, sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
BASES = {'LinearLayout': 'linear', 'RadioGroup': 'linear', 'TableLayout': 'linear', 'FrameLayout': 'frame',
         'ScrollView': 'frame', 'HorizontalScrollView': 'frame', 'RelativeLayout': 'relative',
         'CardView': 'frame', 'NestedScrollView': 'frame'}
RELATIVE_RULES = ('layout_below', 'layout_above', 'layout_toLeftOf', 'layout_toRightOf', 'layout_toStartOf',
                  'layout_toEndOf', 'layout_alignParent', 'layout_centerInParent', 'layout_centerHorizontal',
                  'layout_centerVertical', 'layout_alignTop', 'layout_alignBottom', 'layout_alignLeft',
                  'layout_alignRight', 'layout_alignStart', 'layout_alignEnd', 'layout_alignBaseline')


def supers():
    out = {}
    for root in ('src/main/java', 'stubs'):
        for f in glob.glob(root + '/**/*.java', recursive=True) + glob.glob(root + '/**/*.kt', recursive=True):
            text = open(f, encoding='utf-8', errors='replace').read()
            pkg = re.search(r'^package\s+([\w.]+)', text, re.M)
            for m in re.finditer(r'class\s+(\w+)(?:<[^>{]*>)?\s*(?:extends\s+([\w.]+)|(?:\([^)]*\))?\s*:\s*([\w.]+))', text):
                name = (pkg.group(1) + '.' if pkg else '') + m.group(1)
                out[name] = (m.group(2) or m.group(3)).split('.')[-1]
    return out


SUPER = supers()


def kind(tag):
    seen = set()
    while tag and tag not in seen:
        seen.add(tag)
        short = tag.split('.')[-1]
        if short in BASES:
            return BASES[short]
        tag = SUPER.get(tag) or next((v for k, v in SUPER.items() if k.endswith('.' + short)), None)
    return None


def shown(e):
    return e.get(A + 'visibility') not in ('gone',) and e.tag not in ('requestFocus', 'ViewStub')


def check(name, root):
    faults = []

    def walk(e, path):
        k = kind(e.get('class') if e.tag == 'view' else e.tag)
        kids = [c for c in e if shown(c)]
        where = path + '/' + e.tag.split('.')[-1] + ('#' + e.get(A + 'id').split('/')[-1] if e.get(A + 'id') else '')
        if k == 'linear':
            vertical = e.get(A + 'orientation') == 'vertical'
            if e.get(A + 'orientation') is None and len(kids) >= 2 and e.tag.split('.')[-1] == 'LinearLayout':
                faults.append(('orientation', where))
            axis = A + ('layout_height' if vertical else 'layout_width')
            for i, c in enumerate(kids[:-1]):
                if c.get(axis) in ('match_parent', 'fill_parent') and not c.get(A + 'layout_weight'):
                    faults.append(('fills', where + ' child ' + str(i)))
        elif k in ('frame', 'relative'):
            def placed(c):
                keys = [a[len(A):] for a in c.attrib if a.startswith(A)]
                if any(a.startswith('layout_margin') or a == 'layout_gravity' for a in keys):
                    return True
                full = [c.get(A + 'layout_width'), c.get(A + 'layout_height')] == ['match_parent'] * 2
                return full or (k == 'relative' and any(a.startswith(RELATIVE_RULES) for a in keys))
            if sum(1 for c in kids if not placed(c)) >= 3:
                faults.append(('unplaced', where))
        for c in e:
            walk(c, where)
    walk(root, '')
    return faults


names = sys.argv[1:]
for f in sorted(glob.glob('src/main/res/layout/*.xml')):
    n = os.path.basename(f)[:-4]
    if names and n not in names:
        continue
    for fault, where in check(n, ET.parse(f).getroot()):
        print(n, fault, where)
