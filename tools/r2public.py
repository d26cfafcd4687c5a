#!/usr/bin/env python3
"""Writes OUT_RES_DIR/values/public.xml from the committed R.java files under src/main/java, so that
aapt gives each resource that src/main/res holds exactly the committed id. Ids are all pinned (they are
declared here too); other names only when res/ defines them.
usage: python3 tools/r2public.py OUT_RES_DIR"""
import glob, os, re, sys

RES = "src/main/res"
defined = set()
for path in glob.glob(RES + "/*/*"):
    folder, name = path.split("/")[-2:]
    rtype = folder.split("-")[0]
    if rtype != "values":
        defined.add((rtype, name.split(".")[0]))
        continue
    for tag, attrs in re.findall(r"<([a-z-]+)(\s[^>]*)>", open(path, encoding="utf-8").read()):
        m = re.search(r"\bname=\"([^\"]+)\"", attrs)
        if not m:
            continue
        t = re.search(r"\btype=\"([^\"]+)\"", attrs)
        rtype = t.group(1) if tag == "item" and t else {"string-array": "array", "integer-array": "array",
                                                          "declare-styleable": "styleable"}.get(tag, tag)
        defined.add((rtype, m.group(1)))

rows = set()
for rfile in glob.glob("src/main/java/**/R.java", recursive=True):
    rtype = None
    for line in open(rfile, encoding="utf-8"):
        m = re.search(r"class (\w+)\s*\{", line)
        if m:
            rtype = m.group(1)
            continue
        m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+)", line)
        if not m or rtype == "styleable":
            continue
        name, value = m.groups()
        if rtype == "id":
            rows.add('  <item type="id" name="%s"/>' % name)
        elif (rtype, name) not in defined:
            continue
        rows.add('  <public type="%s" name="%s" id="%s"/>' % (rtype, name, value))

os.makedirs(sys.argv[1] + "/values", exist_ok=True)
with open(sys.argv[1] + "/values/public.xml", "w", encoding="utf-8") as out:
    out.write("<resources>\n" + "\n".join(sorted(rows)) + "\n</resources>\n")
