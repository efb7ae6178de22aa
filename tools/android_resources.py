#!/usr/bin/env python3
"""Build step for the Android parts Maven does not know.

Explodes the AARs that maven-dependency-plugin copied, puts their classes on the class paths, links the
resources with Debian's aapt2 keeping every id of the committed R.java files, checks those ids, writes the
library R classes and Robolectric's test_config.properties.
Usage: android_resources.py <project dir> <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = 'com.prisatec.cainfun'
FIELD = re.compile(r'public static (?:final )?int (\w+)\s*=\s*(-?\d+|0x[0-9a-fA-F]+)\s*;')
CLASS = re.compile(r'public static final class (\w+)\s*\{')
SKIP = ('META-INF/MANIFEST.MF', 'module-info.class')


def explode(aar, dest):
    stamp = os.path.join(dest, '.exploded')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    open(stamp, 'w').close()


def unpack_jar(jar, out):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('/') or name in SKIP or name.startswith('META-INF/versions/'):
                continue
            target = os.path.join(out, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with z.open(name) as src, open(target, 'wb') as dst:
                shutil.copyfileobj(src, dst)


def committed_r(src):
    """{package: {(type, name): value}} of the committed R.java files."""
    result = {}
    for root, _, files in os.walk(src):
        if 'R.java' not in files:
            continue
        text = open(os.path.join(root, 'R.java'), encoding='utf-8').read()
        package = re.search(r'package ([\w.]+);', text).group(1)
        fields = {}
        current = None
        for line in text.splitlines():
            m = CLASS.search(line)
            if m:
                current = m.group(1)
                continue
            m = FIELD.search(line)
            if m and current and current != 'styleable':
                fields[(current, m.group(1))] = int(m.group(2), 0) & 0xffffffff
        result[package] = fields
    return result


def read_symbols(path):
    """(type, name) -> value, and styleable arrays, from an R.txt."""
    ints, arrays, order = {}, {}, []
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, rtype, name, value = parts
        order.append((kind, rtype, name))
        if kind == 'int[]':
            arrays[name] = value.strip()
        else:
            ints[(rtype, name)] = value.strip()
    return ints, arrays, order


def real_names(res_dirs):
    """R field name -> resource name for names with dots (styles and the like)."""
    names = {}
    pattern = re.compile(r'<(?:style|item|string|dimen|color|integer|bool|declare-styleable)\b[^>]*\bname="([^"]+)"')
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for d in os.listdir(res):
            if not d.startswith('values'):
                continue
            for f in os.listdir(os.path.join(res, d)):
                if f.endswith('.xml'):
                    for name in pattern.findall(open(os.path.join(res, d, f), encoding='utf-8', errors='ignore').read()):
                        if '.' in name:
                            names[name.replace('.', '_')] = name
    return names


def run(cmd):
    proc = subprocess.run(cmd, capture_output=True, text=True)
    if proc.returncode != 0:
        sys.stderr.write(proc.stdout + proc.stderr)
        sys.exit('failed: ' + ' '.join(cmd[:3]))


def main():
    base, framework = sys.argv[1], sys.argv[2]
    target = os.path.join(base, 'target')
    android = os.path.join(target, 'android')
    exploded_root = os.path.join(android, 'aars')
    flat = os.path.join(android, 'flat')
    for d in (android, exploded_root, flat):
        os.makedirs(d, exist_ok=True)

    libraries = []  # (name, exploded dir) of main scope
    for scope in ('compile', 'runtime', 'provided', 'test'):
        folder = os.path.join(target, 'aars', scope)
        if not os.path.isdir(folder):
            continue
        out = os.path.join(target, 'test-classes' if scope == 'test' else 'classes')
        for aar in sorted(os.listdir(folder)):
            if not aar.endswith('.aar'):
                continue
            name = aar[:-4]
            dest = os.path.join(exploded_root, name)
            fresh = not os.path.exists(os.path.join(dest, '.exploded'))
            explode(os.path.join(folder, aar), dest)
            marker = os.path.join(out, '.aar-' + name)
            if fresh or not os.path.exists(marker):
                jars = [os.path.join(dest, 'classes.jar')]
                libs = os.path.join(dest, 'libs')
                if os.path.isdir(libs):
                    jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
                for jar in jars:
                    if os.path.exists(jar):
                        unpack_jar(jar, out)
                os.makedirs(out, exist_ok=True)
                open(marker, 'w').close()
            if scope != 'test':
                libraries.append((name, dest))

    # compile each library's resources once, the app's every time
    flats = []
    for name, dest in libraries:
        res = os.path.join(dest, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        out = os.path.join(flat, name + '.zip')
        if not os.path.exists(out):
            run(['aapt2', 'compile', '--dir', res, '-o', out])
        flats.append(out)
    app_res = os.path.join(base, 'src', 'main', 'res')
    app_flat = os.path.join(flat, 'app.zip')
    if os.path.exists(app_flat):
        os.remove(app_flat)
    run(['aapt2', 'compile', '--dir', app_res, '-o', app_flat])

    # stable ids from the committed R.java files
    committed = committed_r(os.path.join(base, 'src', 'main', 'java'))
    names = real_names([app_res] + [os.path.join(d, 'res') for _, d in libraries])
    wanted = {}
    for fields in committed.values():
        for key, value in fields.items():
            wanted[key] = value
    with open(os.path.join(android, 'stable-ids.txt'), 'w') as f:
        for (rtype, name), value in sorted(wanted.items()):
            f.write('%s:%s/%s = 0x%08x\n' % (APP_PACKAGE, rtype, names.get(name, name) if rtype == 'style' else name, value))

    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    r_txt = os.path.join(android, 'R.txt')
    cmd = ['aapt2', 'link', '-o', os.path.join(android, 'resources.ap_'), '-I', framework,
           '--manifest', manifest, '--auto-add-overlay', '--no-version-vectors',
           '--output-text-symbols', r_txt, '--stable-ids', os.path.join(android, 'stable-ids.txt')]
    for f in flats:
        cmd.append(f)
    cmd += ['-R', app_flat]
    run(cmd)

    # every committed id that is linked keeps its value; no committed id goes to another resource
    linked, arrays, order = read_symbols(r_txt)
    by_value = {}
    for key, value in linked.items():
        if key[0] != 'styleable':
            by_value[int(value, 16)] = key
    errors = []
    for package, fields in committed.items():
        for key, value in fields.items():
            if key in linked and int(linked[key], 16) != value:
                errors.append('%s R.%s.%s is 0x%08x, linked 0x%s' % (package, key[0], key[1], value, linked[key]))
            elif key not in linked and value in by_value:
                errors.append('%s R.%s.%s 0x%08x went to %s' % (package, key[0], key[1], value, by_value[value]))
    type_bytes = {}
    for (rtype, _), value in linked.items():
        if rtype != 'styleable':
            type_bytes.setdefault((int(value, 16) >> 16) & 0xff, set()).add(rtype)
    for byte, types in type_bytes.items():
        if len(types) > 1:
            errors.append('types %s share 0x%02x' % (sorted(types), byte))
    missing = sorted('%s/%s' % k for fields in committed.values() for k in fields if k not in linked)
    if missing:
        errors.append('%d committed resources are not linked: %s' % (len(missing), ' '.join(missing[:40])))
    if errors:
        sys.exit('android_resources: ids differ from the committed R.java files:\n  ' + '\n  '.join(errors))

    # library R classes
    generated = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(generated, ignore_errors=True)
    for name, dest in libraries:
        symbols = os.path.join(dest, 'R.txt')
        manifest_path = os.path.join(dest, 'AndroidManifest.xml')
        if not os.path.exists(symbols) or os.path.getsize(symbols) == 0 or not os.path.exists(manifest_path):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest_path, encoding='utf-8').read()).group(1)
        if package in committed:
            continue
        _, _, lib_order = read_symbols(symbols)
        classes = {}
        for kind, rtype, field in lib_order:
            if kind == 'int[]':
                if field in arrays:
                    classes.setdefault(rtype, []).append('        public static final int[] %s = %s;' % (field, arrays[field]))
            elif (rtype, field) in linked:
                classes.setdefault(rtype, []).append('        public static final int %s = %s;' % (field, linked[(rtype, field)]))
        folder = os.path.join(generated, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, 'R.java'), 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % package)
            for rtype, lines in classes.items():
                f.write('    public static final class %s {\n%s\n    }\n' % (rtype, '\n'.join(lines)))
            f.write('}\n')

    # Robolectric's view of the linked app
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % os.path.join(android, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)
        assets = os.path.join(base, 'src', 'main', 'assets')
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % assets)


if __name__ == '__main__':
    main()
