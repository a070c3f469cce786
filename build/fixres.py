"""Resource helpers for build/prepare.sh.

framework            reads `aapt dump resources` of framework-res.apk, prints its public type/name pairs
fix DIR FRAMEWORK    rewrites the library res folders in DIR so that aapt v1 reads them
package MANIFEST     prints a library manifest's package
rclasses GEN APP P.. makes the app R's classes non-final and writes an R for each library package
"""
import os
import re
import sys


def framework():
    names = set()
    for line in sys.stdin:
        m = re.search(r'spec resource 0x\w+ android:(\w+)/(\S+): flags=0x(\w+)', line)
        if m and int(m.group(3), 16) & 0x40000000:
            names.add(m.group(1) + '/' + m.group(2))
    print('\n'.join(sorted(names)))


def fix(root, framework_file):
    known = set(open(framework_file).read().split())
    attrs = {n.split('/')[1] for n in known if n.startswith('attr/')}
    files = []
    for dirpath, _, names in os.walk(root):
        files += [os.path.join(dirpath, n) for n in names if n.endswith('.xml')]
    # Material's <macro>s are inlined where they are used.
    macros = {}
    for f in files:
        if '/values' in f:
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[name] = value.strip()
    local_attrs = set()

    def plain(kind):
        return {'color': '#808080', 'dimen': '0dp', 'integer': '0', 'bool': 'false'}.get(kind, '@null')

    for f in files:
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        for _ in range(3):
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), '@null'), new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>', r'<item type="dimen" name="\1">\2</item>', new)
        new = re.sub(r'<attr[^>]*name="android:\w+"[^>]*>',
                     lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), new)
        if '/values' not in f:
            new = new.replace('"@id/', '"@+id/')

        # Framework attributes newer than API 29: a local attr inside a declare-styleable, gone elsewhere.
        def styleable(m):
            def one(a):
                if a.group(1) in attrs:
                    return a.group(0)
                local_attrs.add('android_' + a.group(1))
                return '<attr name="android_%s"/>' % a.group(1)
            return re.sub(r'<attr name="android:(\w+)"[^>]*/>', one, m.group(0))
        new = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, new, flags=re.S)
        new = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                     lambda m: m.group(0) if m.group(1) in attrs else '', new)
        new = re.sub(r'\s+android:(\w+)="[^"]*"',
                     lambda m: m.group(0) if m.group(1) in attrs or m.group(1) in ('id',) else '', new)
        # References to framework resources that API 29 does not have get a plain value.
        def ref(m):
            kind, name = m.group(1), m.group(2)
            return m.group(0) if kind + '/' + name in known else plain(kind)
        new = re.sub(r'@android:(\w+)/([\w.]+)', ref, new)
        new = re.sub(r'\?android:attr/(\w+)', lambda m: m.group(0) if m.group(1) in attrs else '@null', new)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)
    if local_attrs:
        os.makedirs(os.path.join(root, 'zz-local', 'values'), exist_ok=True)
        with open(os.path.join(root, 'zz-local', 'values', 'attrs.xml'), 'w') as out:
            out.write('<resources>\n' + ''.join('  <attr name="%s" format="string|float|reference|color|dimension|boolean|integer"/>\n' % a
                                              for a in sorted(local_attrs)) + '</resources>\n')


def package(manifest):
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if m:
            print(m.group(1))


def rclasses(gen, app, *packages):
    path = os.path.join(gen, *app.split('.'), 'R.java')
    text = open(path).read().replace('public static final class', 'public static class')
    open(path, 'w').write(text)
    kinds = re.findall(r'public static class (\w+)', text)
    for pkg in sorted(set(packages) - {app}):
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (k, app, k) for k in kinds)
        open(os.path.join(d, 'R.java'), 'w').write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))


if __name__ == '__main__':
    mode, args = sys.argv[1], sys.argv[2:]
    {'framework': framework, 'fix': fix, 'package': package, 'rclasses': rclasses}[mode](*args)
