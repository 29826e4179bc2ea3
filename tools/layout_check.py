#!/usr/bin/env python3
# Layout check: lists the views that compiled code looks up (findViewById, ButterKnife bindings,
# adapter ViewHolder.get) in the layouts it inflates or registers, and reports each one missing
# from those layouts or whose class is not the one the code casts it to.
#
# Run after a build, from the worktree: python3 tools/layout_check.py [classpath-file]
# (classpath-file: the output of mvn dependency:build-classpath -Dmdep.outputFile=...).
# It reads target/classes with javap and src/main/res/layout; it is a helper, not part of the build.
import collections, glob, os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
LOOKUPS = {'findViewById', 'findRequiredView', 'findRequiredViewAsType', 'findOptionalViewAsType',
           'findView', 'getView', 'get', 'castView'}


def r_ids():
    text = open('target/generated-sources/r/com/duowan/kiwitv/R.java').read()
    def section(name):
        body = re.search(r'public static final class ' + name + r' \{(.*?)\n    \}', text, re.S).group(1)
        return {int(v, 16): k for k, v in re.findall(r'int (\w+)=(0x[0-9a-f]+);', body)}
    return section('id'), section('layout')


def layouts():
    roots = {}
    for f in glob.glob('src/main/res/layout/*.xml'):
        roots[os.path.basename(f)[:-4]] = ET.parse(f).getroot()
    memo = {}

    def tag_class(e):
        t = e.get('class') if e.tag == 'view' else e.tag
        if '.' in t:
            return t
        if t in ('View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'):
            return 'android.view.' + t
        return 'android.webkit.WebView' if t == 'WebView' else 'android.widget.' + t

    def views(name):
        if name in memo:
            return memo[name]
        out = []

        def walk(e):
            if e.tag in ('include', 'ViewStub'):
                if e.tag == 'ViewStub' and e.get(A + 'id'):
                    out.append((e.get(A + 'id').split('/')[-1], 'android.view.ViewStub'))
                sub = views(e.get(A + 'layout' if e.tag == 'ViewStub' else 'layout', '').split('/')[-1])
                new_id = e.get(A + ('inflatedId' if e.tag == 'ViewStub' else 'id'))
                if sub and new_id:
                    sub = [(new_id.split('/')[-1], sub[0][1])] + sub[1:]
                out.extend(sub)
                return
            if e.tag not in ('merge', 'fragment', 'requestFocus'):
                i = e.get(A + 'id')
                out.append((i.split('/')[-1] if i else None, tag_class(e)))
            for child in e:
                walk(child)
        if name in roots:
            walk(roots[name])
        memo[name] = out
        return out
    return {n: views(n) for n in roots}


def lookups(ids, lays):
    """(class, id, cast) lookups and class -> layouts, from javap of target/classes."""
    files = [os.path.relpath(p, 'target/classes') for p in glob.glob('target/classes/**/*.class', recursive=True)]
    recs, refs = [], collections.defaultdict(set)
    for k in range(0, len(files), 400):
        out = subprocess.run(['javap', '-c', '-p'] + files[k:k + 400], cwd='target/classes',
                             capture_output=True, text=True).stdout
        cls = pending = last_int = last_cls = None
        for line in out.split('\n'):
            m = re.match(r'^(?:\w+ )*(?:class|interface|enum) ([\w.$]+)', line)
            if m:
                cls, pending, last_int = m.group(1).replace('_ViewBinding', ''), None, None
                continue
            if re.match(r'^  \S.*\);$|^  static \{\};$', line):
                pending = last_int = last_cls = None
                continue
            m = re.search(r'(?:ldc|ldc_w)\s.*// int (-?\d+)$', line) or re.search(r'\b(?:sipush|bipush)\s+(-?\d+)', line)
            if m:
                last_int = int(m.group(1)) & 0xffffffff
                if last_int in lays:
                    refs[cls.split('$')[0]].add(lays[last_int])
                    if last_cls:  # a layout registered for a holder class: Map.put(Holder.class, R.layout.x)
                        refs[last_cls.replace('/', '.').split('$')[0]].add(lays[last_int])
                        last_cls = None
                continue
            m = re.search(r'ldc.*// class (\S+)', line)
            if m:
                last_cls = m.group(1)
                continue
            m = re.search(r'invoke\w+\s+#\d+\s+// (?:Interface)?Method (?:[\w/$]+\.)?([\w$<>]+):\((.*?)\)', line)
            if m:
                if pending:
                    recs.append(pending + ('android/view/View',))
                    pending = None
                if last_int in ids and m.group(1) in LOOKUPS:
                    if m.group(1).endswith('AsType') or 'Ljava/lang/Class;' in m.group(2):
                        recs.append((cls, ids[last_int], last_cls))
                    else:
                        pending = (cls, ids[last_int])
                last_int = None
                continue
            m = re.search(r'checkcast\s+#\d+\s+// class (\S+)', line)
            if m and pending:
                recs.append(pending + (m.group(1),))
                pending = None
    return recs, refs


def assignable(pairs, classpath):
    src = ('import java.io.*; public class Ck { public static void main(String[] a) throws Exception {'
           ' BufferedReader r = new BufferedReader(new InputStreamReader(System.in)); String l;'
           ' while ((l = r.readLine()) != null) { String[] p = l.split(" "); String res;'
           ' try { res = Class.forName(p[1], false, Ck.class.getClassLoader()).isAssignableFrom('
           'Class.forName(p[0], false, Ck.class.getClassLoader())) ? "ok" : "no"; }'
           ' catch (Throwable t) { res = "missing"; } System.out.println(res); } } }')
    d = tempfile.mkdtemp()
    open(os.path.join(d, 'Ck.java'), 'w').write(src)
    subprocess.run(['javac', '-d', d, os.path.join(d, 'Ck.java')], check=True)
    out = subprocess.run(['java', '-cp', classpath + ':target/classes:' + d, 'Ck'],
                         input='\n'.join(a + ' ' + b for a, b in pairs), capture_output=True, text=True).stdout
    return dict(zip(pairs, out.split()))


def main():
    android = glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all/*/android-all-*.jar'))
    classpath = ':'.join(([open(sys.argv[1]).read().strip()] if len(sys.argv) > 1 else []) + android)
    ids, lays = r_ids()
    views = layouts()
    recs, refs = lookups(ids, lays)
    pairs, found = set(), []
    for cls, view_id, cast in recs:
        cast = (cast or 'android/view/View').replace('/', '.')
        own = {n for n in refs.get(cls.split('$')[0], ()) if n in views}  # app layouts only
        matches = [(n, c) for n in sorted(own) for i, c in views.get(n, []) if i == view_id]
        if own and not matches and not any(i == view_id for vs in views.values() for i, c in vs):
            print('missing  %s: %s in none of %s' % (cls, view_id, ', '.join(sorted(own))))
        for n, c in matches:
            pairs.add((c, cast))
            found.append((cls, view_id, cast, n, c))
    result = assignable(sorted(pairs), classpath)
    for cls, view_id, cast, n, c in found:
        if result.get((c, cast)) != 'ok' and not any(
                i == view_id and result.get((c2, cast)) == 'ok' for i, c2 in views[n]):
            print('class    %s: %s in %s is %s, cast to %s' % (cls, view_id, n, c, cast))


if __name__ == '__main__':
    main()
