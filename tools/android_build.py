#!/usr/bin/env python3
"""Puts the Android libraries (AARs) on the class path and builds the app's resources.

Run by Maven in generate-sources. Each AAR that Maven copied to target/aar/main has its classes
unpacked into target/classes (test-only AARs from target/aar/test into target/test-classes); then
Debian's aapt makes R for the app and for each library package, and the resource apk that
Robolectric loads (target/resources.ap_, named in target/test-classes/.../test_config.properties).
"""
import os, re, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')
framework = '/usr/share/android-framework-res/framework-res.apk'


def unpack(aar_dir, classes_dir, names):
    res_dirs, packages = [], []
    for name in names:
        aar = os.path.join(aar_dir, name)
        out = os.path.join(target, 'aar', 'unpacked', name[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, 'classes.jar')]
        libs = os.path.join(out, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes_dir, [n for n in z.namelist() if n.endswith('.class')])
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    return res_dirs, packages


def aars(folder):
    path = os.path.join(target, 'aar', folder)
    return sorted(n for n in os.listdir(path) if n.endswith('.aar')) if os.path.isdir(path) else []


main = aars('main')
res_dirs, packages = unpack(os.path.join(target, 'aar', 'main'), os.path.join(target, 'classes'), main)
unpack(os.path.join(target, 'aar', 'test'), os.path.join(target, 'test-classes'),
       [n for n in aars('test') if n not in main])

r_dir = os.path.join(target, 'generated-sources', 'r')
os.makedirs(r_dir, exist_ok=True)
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', os.path.join(base, 'src', 'main', 'res')]
for res in res_dirs:
    cmd += ['-S', res]
cmd += ['-I', framework, '--extra-packages', ':'.join(sorted(set(packages))), '-J', r_dir, '-F', apk]
subprocess.run(cmd, check=True)

config_dir = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config_dir, exist_ok=True)
with open(os.path.join(config_dir, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\n' % (apk, manifest))
