#!/bin/bash
# Copies src/main/java into target/src, less the files named in build/excludes.txt
# (paths relative to src/main/java; blank lines and lines starting with # are skipped),
# and the stand-ins of stubs/*/src (all but the stub server) into target/stubs-src.
set -e
cd "$(dirname "$0")/.."
rm -rf target/src target/stubs-src && mkdir -p target/src target/stubs-src
grep -v '^\s*\(#\|$\)' build/excludes.txt > target/excludes.list || true
(cd src/main/java && find . -type f | sed 's|^\./||' | sort | grep -vxF -f ../../../target/excludes.list > ../../../target/sources.list || true)
tar -C src/main/java -cf - -T target/sources.list | tar -C target/src -xf -
for d in stubs/*/src; do
    [ -d "$d" ] && [ "$d" != stubs/server/src ] && cp -r "$d/." target/stubs-src/ || true
done
