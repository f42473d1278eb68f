// Stand-in for the host framework (com.tridium.file.exporters), written from what the project calls.
package com.tridium.file.exporters;

import java.io.*;
import java.nio.charset.StandardCharsets;
import javax.baja.collection.*;
import javax.baja.file.*;
import javax.baja.sys.*;

/**
 * The exporter "file:ITableToCsv": a table as comma separated values, a header line of the
 * columns' display names, then a line of cells per row (a cell with a comma, quote or line break
 * is quoted).
 */
public class BITableToCsv extends BExporter
{
  public String getFileExtension() { return "csv"; }

  public void export(ExportOp op) throws Exception
  {
    BITable<?> table = (BITable<?>)op.get();
    Writer w = new OutputStreamWriter(op.getOutputStream(), StandardCharsets.UTF_8);
    Column[] cols = table.getColumns().list();
    for (int i = 0; i < cols.length; i++) w.write((i > 0 ? "," : "") + quote(cols[i].getDisplayName(null)));
    w.write("\n");
    try (TableCursor<?> c = table.cursor())
    {
      while (c.next())
      {
        for (int i = 0; i < cols.length; i++)
        {
          BObject cell = c.cell(cols[i]);
          w.write((i > 0 ? "," : "") + quote(cell == null ? "" : cell.toString(null)));
        }
        w.write("\n");
      }
    }
    w.flush();
  }

  private static String quote(String s)
  {
    if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0) return s;
    return "\"" + s.replace("\"", "\"\"") + "\"";
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BITableToCsv.class);
}
