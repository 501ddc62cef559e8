# Developer tool (build/tools/update.sh runs it).
# roots.py FILE...: adds back excluded files that the given ones need, until the errors left are genuine; prints them
import subprocess,os,sys,re
excl=set(open('target/excl.txt').read().split())
byname={}
for f in excl: byname.setdefault(os.path.basename(f)[:-5],[]).append(f)
want=set()
for w in sys.argv[1:]:
    want|={f for f in excl if f.startswith(w)}
cp=open('target/cp.txt').read().strip()
for it in range(30):
    files=[]
    for r in ['src/main/java','stubs','target/generated-sources/r']:
        for d,_,fs in os.walk(r):
            for f in fs:
                if f.endswith('.java'):
                    p=os.path.join(d,f); rel=os.path.relpath(p,'src/main/java')
                    if rel in excl and rel not in want: continue
                    files.append(p)
    open('target/why.lst','w').write('\n'.join(files))
    p=subprocess.run(['javac','-nowarn','-source','8','-target','8','-encoding','UTF-8','-proc:none','-implicit:none','-Xmaxerrs','1000','-cp',cp,'-d','target/why-out','@target/why.lst'],capture_output=True,text=True)
    names=set(re.findall(r'symbol: +(?:class|variable) (\w+)',p.stderr))|set(re.findall(r'import [\w.]+\.(\w+);',p.stderr))
    add=set()
    for n in names:
        for f in byname.get(n,[]):
            if f not in want: add.add(f)
    if not add: break
    want|=add
print('added:', ' '.join(sorted(want)))
print(p.stderr[:8000])
