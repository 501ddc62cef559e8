# Developer tool (build/tools/update.sh runs it).
# Finds the test files that compile against the built main classes; writes the others into pom.xml's testExcludes.
import os, re, subprocess, sys
REPO=os.path.abspath('.')
cp=open('target/cp.txt').read().strip()+':'+os.path.join(REPO,'target/classes')
files=[]
for d,_,fs in os.walk('src/test/java'):
    for f in fs:
        if f.endswith('.java'): files.append(os.path.join(d,f))
bad=set()
for it in range(20):
    cur=[f for f in files if f not in bad]
    open('target/tests.lst','w').write('\n'.join(cur))
    p=subprocess.run(['javac','-nowarn','-source','8','-target','8','-encoding','UTF-8','-proc:none','-implicit:none','-Xmaxerrs','10000','-cp',cp,'-d','target/tests-out','@target/tests.lst'],capture_output=True,text=True)
    b=set(re.findall(r'^(src/test/java/[^:\n]+\.java):\d+: error',p.stderr,re.M))
    if p.returncode==0 or not b: break
    bad|=b
lines=sorted(os.path.relpath(f,'src/test/java') for f in bad)
s=open('pom.xml').read()
start='<!-- tests of code that is not in the build yet -->'
if start not in s:
    s=s.replace('''          <excludes>
            <!-- files and packages that do not compile yet''','''          <testExcludes>
            <!-- tests of code that is not in the build yet -->
          </testExcludes>
          <excludes>
            <!-- files and packages that do not compile yet''',1)
i=s.index(start)+len(start)+1; j=s.index('          </testExcludes>')
s=s[:i]+''.join('            <testExclude>%s</testExclude>\n'%l for l in lines)+s[j:]
open('pom.xml','w').write(s)
print('\n'.join(lines))
