#!/bin/bash
# Developer tool, not part of the build: regenerates missing placeholder resources for every R reference,
# recomputes the compile exclude list and the test exclude list in pom.xml, and runs the tests.
# Usage, from the project's root: bash build/tools/update.sh
set -e
cd "$(dirname "$0")/../.."
T=build/tools
mkdir -p target
python3 $T/genres.py .
mvn -q -B generate-sources
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp0.txt -Dmdep.includeScope=test
rm -rf target/aar-classes; mkdir -p target/aar-classes
for a in target/aar/*.aar target/aar-test/*.aar; do
  unzip -p "$a" classes.jar > target/aar-x/one.jar 2>/dev/null && unzip -qo target/aar-x/one.jar -d target/aar-classes
done
echo "$(tr ':' '\n' < target/cp0.txt | grep -v '\.aar$' | tr '\n' ':')$(pwd)/target/aar-classes" > target/cp.txt
python3 $T/excl.py . > target/excl-lines.txt
python3 $T/setexcl.py target/excl-lines.txt
rm -rf target/generated-sources/bindings
mvn -q -B compile > target/compile.log 2>&1 || { grep -E 'ERROR' target/compile.log | head -30; exit 1; }
python3 $T/excltests.py
mvn -q -B test > target/test.log 2>&1 && echo TEST-OK || { grep -E 'ERROR|Tests run|FAIL' target/test.log | head -40; exit 1; }
