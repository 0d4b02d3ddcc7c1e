#!/usr/bin/env bash
# Fails when a constant that both R files define has different values in them.
# Usage: check-r-ids.sh <R.java kept in the sources> <R.java written by aapt2>
set -eu
ids() {
  awk 'function num(s,   i, n) { if (s !~ /^0x/) return s + 0; s = tolower(substr(s, 3)); n = 0
         for (i = 1; i <= length(s); i++) n = n * 16 + index("0123456789abcdef", substr(s, i, 1)) - 1; return n }
       /class [A-Za-z_]+ *\{/ { match($0, /class [A-Za-z_]+/); cls = substr($0, RSTART + 6, RLENGTH - 6) }
       /static final int [A-Za-z_0-9]+ *=/ { line = $0; sub(/.*static final int /, "", line); sub(/;.*/, "", line)
         split(line, kv, /[ \t]*=[ \t]*/); print cls "." kv[1], num(kv[2]) }' "$1" | sort
}
bad=$(join <(ids "$1") <(ids "$2") | awk '$2 != $3')
if [ -n "$bad" ]; then
  echo "R ids differ (name, kept value, aapt2 value):"; echo "$bad"; exit 1
fi
