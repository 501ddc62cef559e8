#!/usr/bin/env python3
"""Finds the largest set of files that compile: javac over all sources, drop the files with errors, repeat.
Usage: excl.py REPO [FILE_OF_FORCED_EXCLUDES]  -> writes REPO/target/excl.txt and prints the maven exclude lines"""
import os, re, subprocess, sys, collections

REPO = os.path.abspath(sys.argv[1])
CP = open('target/cp.txt').read().strip()
SRC = os.path.join(REPO, 'src/main/java')
roots = [SRC, os.path.join(REPO, 'stubs'), os.path.join(REPO, 'target/generated-sources/r')]
allfiles = []
for r in roots:
    for d, _, fs in os.walk(r):
        for f in fs:
            if f.endswith('.java'):
                allfiles.append(os.path.join(d, f))
forced = set()
if len(sys.argv) > 2:
    for line in open(sys.argv[2]):
        line = line.strip()
        if line:
            forced.add(os.path.join(SRC, line))
current = [f for f in allfiles if f not in forced]
out = os.path.join(REPO, 'target/excl-out')
excluded = set(forced)
for it in range(40):
    subprocess.run(['rm', '-rf', out]); os.makedirs(out)
    lst = out + '.lst'
    open(lst, 'w').write('\n'.join(current))
    p = subprocess.run(['javac', '-nowarn', '-source', '8', '-target', '8', '-encoding', 'UTF-8', '-proc:none',
                        '-Xmaxerrs', '100000', '-implicit:none', '-cp', CP, '-d', out, '@' + lst],
                       capture_output=True, text=True)
    bad = set()
    for m in re.finditer(r'^(/[^:\n]+\.java):\d+: error', p.stderr, re.M):
        bad.add(m.group(1))
    print('iteration', it, 'files', len(current), 'with errors', len(bad), file=sys.stderr)
    if p.returncode == 0:
        break
    if not bad:
        print(p.stderr[-3000:], file=sys.stderr)
        sys.exit(1)
    bad_gen = [b for b in bad if not b.startswith(SRC)]
    if bad_gen:
        print('errors outside src/main/java:', bad_gen[:20], file=sys.stderr)
        print('\n'.join(l for l in p.stderr.splitlines() if any(l.startswith(b) for b in bad_gen))[:5000], file=sys.stderr)
        sys.exit(1)
    excluded |= bad
    current = [f for f in current if f not in bad]

# compress to directories where every file below is excluded
rel = sorted(os.path.relpath(f, SRC) for f in excluded)
by_dir = collections.defaultdict(list)
allsrc = [os.path.relpath(f, SRC) for f in allfiles if f.startswith(SRC)]
def all_below(d):
    return [f for f in allsrc if f.startswith(d + '/')]
exc = set(rel)
lines = []
done = set()
for f in rel:
    d = os.path.dirname(f)
    top = None
    while d:
        below = all_below(d)
        if below and all(x in exc for x in below):
            top = d
        else:
            break
        d = os.path.dirname(d)
    if top:
        if top not in done:
            done.add(top)
            lines.append(top + '/**')
    else:
        lines.append(f)
open(os.path.join(REPO, 'target/excl.txt'), 'w').write('\n'.join(rel) + '\n')
print('\n'.join(lines))
print('compiled %d of %d files of src/main/java' % (len(allsrc) - len(rel), len(allsrc)), file=sys.stderr)
