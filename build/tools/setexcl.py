# Developer tool (build/tools/update.sh runs it).
import sys
lines=open(sys.argv[1]).read().split()
p='pom.xml'; s=open(p).read()
marker='            <!-- files and packages that do not compile yet: later issues bring them in -->\n'
i=s.index(marker)+len(marker); j=s.index('          </excludes>')
s=s[:i]+''.join('            <exclude>%s</exclude>\n'%l for l in lines)+s[j:]
open(p,'w').write(s)
