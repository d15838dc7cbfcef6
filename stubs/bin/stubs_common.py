"""Shared by the stand-ins in this folder: the one-line record in $STUBS_LOG, and the tables of a
run's Metrics.xml as MetricsCsv.exe and htmlCreate.exe write them."""
import os
import xml.etree.ElementTree as ET


def fnRecord(line):
    path = os.environ.get("STUBS_LOG")
    if path:
        with open(path, "a", encoding="utf-8") as log:
            log.write(line + "\n")


def fnCellText(element):
    # The value attribute of a cell; onClick only links it elsewhere.
    for name, value in element.attrib.items():
        if name.lower() != "onclick":
            return value
    return ""


def fnReadTables(folder):
    """Returns (name, headers, rows) for each TABLE of <folder>/Metrics.xml, [] without one."""
    path = os.path.join(folder, "Metrics.xml")
    if not os.path.isfile(path):
        return []
    tables = []
    for table in ET.parse(path).iter():
        if table.tag.upper() != "TABLE":
            continue
        headers, rows = [], []
        for child in table:
            if child.tag.upper() == "TH":
                group = [th.get("name", "") for th in child if th.tag.upper() == "TH"]
                headers += [child.get("name", "") + " " + name for name in group] or [child.get("name", "")]
            elif child.tag.upper() == "TR":
                rows.append([fnCellText(cell) for cell in child.iter() if cell is not child and cell.attrib])
        tables.append((table.get("name", ""), headers, rows))
    return tables
