#!/bin/bash
# Starts the workbench from target/ (bash launch.sh), or runs the in-workbench tests (bash launch.sh test).
[ -n "$EXAM_SERVER_DATA" ] && EXAM_SERVER_DATA=$(realpath "$EXAM_SERVER_DATA")
cd "$(dirname "$0")" && P=$PWD T=$PWD/target
if [ "$1" = test ]; then
	APP=de.vw.exam.client.design.sysconfig.tests WS=$T/test-workspace DATA=$T/test-data.properties
	rm -rf "$WS" && cp stubs/data/sample.properties "$DATA" || exit 1
else
	APP=de.vw.exam.client.design.sysconfig.application WS=$T/workspace
	DATA=${EXAM_SERVER_DATA:-$T/data.properties}
	[ -f "$DATA" ] || cp stubs/data/sample.properties "$DATA" || exit 1
fi
python3 - "$T" "$APP" "$1" <<'PY' || exit 1
import glob, os, re, shutil, sys, zipfile
t, app, mode = sys.argv[1:]
lib, out = t + '/lib', t + '/wrapped'
def wrap72(s):
    b, r = s.encode(), []
    r.append(b[:72]); b = b[72:]
    while b: r.append(b' ' + b[:71]); b = b[71:]
    return b'\r\n'.join(r) + b'\r\n'
def bsn(j):
    with zipfile.ZipFile(j) as z:
        try: m = z.read('META-INF/MANIFEST.MF').decode('utf-8', 'replace').replace('\r\n ', '').replace('\n ', '')
        except KeyError: return None
    g = re.search(r'^Bundle-SymbolicName:\s*([^;\s]+)', m, re.M)
    return g and g.group(1)
WRAPS = {'org.apache.batik.css': ('1.17.0', r'batik-.*|xmlgraphics-commons.*|xml-apis-ext.*|commons-logging.*'),
         'org.apache.commons.jxpath': ('1.3.0', r'commons-jxpath.*'), 'org.junit': ('4.13.2', r'junit-.*|hamcrest-core.*')}
jars, wrapped = sorted(glob.glob(lib + '/*.jar')), set()
os.makedirs(out, exist_ok=True)
bundles = []
for name, (ver, pat) in WRAPS.items():
    src = [j for j in jars if re.fullmatch(pat, os.path.basename(j))]
    wrapped.update(src)
    dst = f'{out}/{name}_{ver}.jar'
    bundles.append(dst)
    if os.path.exists(dst): continue
    seen, pk = set(), set()
    with zipfile.ZipFile(dst + '.tmp', 'w', zipfile.ZIP_DEFLATED) as z:
        for j in src:
            with zipfile.ZipFile(j) as s:
                for e in s.infolist():
                    n = e.filename
                    if n in seen or n.startswith('META-INF/') or n.endswith('/'): continue
                    seen.add(n); z.writestr(n, s.read(n))
                    if n.endswith('.class'): pk.add(n.rsplit('/', 1)[0].replace('/', '.'))
        exp = ','.join(f'{p};version="{"1.3.0" if p.startswith("org.w3c.") else ver}"' for p in sorted(pk))
        z.writestr('META-INF/MANIFEST.MF', b''.join(wrap72(l) for l in ['Manifest-Version: 1.0',
            'Bundle-ManifestVersion: 2', 'Bundle-SymbolicName: ' + name, 'Bundle-Version: ' + ver,
            'DynamicImport-Package: *', 'Export-Package: ' + exp]) + b'\r\n')
    os.rename(dst + '.tmp', dst)
bundles += [j for j in jars if j not in wrapped and bsn(j) not in (None, 'org.eclipse.osgi')]
bundles += [j for j in glob.glob(t + '/de.vw.exam.client.design.sysconfig-*.jar') if mode == 'test' or not j.endswith('-tests.jar')]
LEVEL = {'org.apache.felix.scr': '@1:start', 'org.eclipse.equinox.common': '@2:start',
         'org.eclipse.equinox.event': '@2:start', 'org.eclipse.core.runtime': '@start'}
shutil.rmtree(t + '/configuration', True); os.makedirs(t + '/configuration')
with open(t + '/configuration/config.ini', 'w') as f:
    f.write('osgi.bundles=' + ','.join('reference\\:file\\:' + j + LEVEL.get(bsn(j), '') for j in bundles)
            + f'\nosgi.bundles.defaultStartLevel=4\neclipse.application={app}\n')
PY
L=$T/lib
exec java -Dexam.server.data="$DATA" -Dosgi.framework=file:$(ls $L/org.eclipse.osgi-*.jar) -jar $L/org.eclipse.equinox.launcher-*.jar \
	-configuration "$T/configuration" -data "$WS" -consoleLog -clean -clearPersistedState
