package com.callavo.onyxxASC.Util;

import java.io.InputStream;
import java.util.Locale;

import javax.baja.file.BIFile;
import javax.baja.job.BSimpleJob;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Reads the VAV spreadsheet, ^vav.xlsx in the station's files, into configuration entries, which
 * the job holds as its children (the rapid integration manager shows them as its discovered rows).
 *
 * The first sheet is read. Its first row holds the column titles; each row after it is one
 * entry, its columns the entry's fields in the order that BConfigurationEntry declares them
 * (station name, VAV name, IP address, ... AO4 configuration). A row without a station name is
 * skipped. Text fields take the cell's text as shown, number fields its number, and choices the
 * tag of the choice, matched without regard to case, spaces or punctuation ("Cooling Only" is
 * coolingOnly); an empty cell leaves the field at its default.
 */
@NiagaraType
public class BConfigurationJob extends BSimpleJob
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConfigurationJob.class);

  public BConfigurationJob() {}

  public BConfigurationJob(BOnyxxRapidIntegrationService service)
  {
    this.service = service;
  }

  @Override
  public void run(Context cx) throws Exception
  {
    // The spreadsheet is resolved against the service, so it is read from that station's files.
    BIFile file = (BIFile)BOrd.make("file:^vav.xlsx").get(service);
    // A fresh entry gives the fields in their declared order, and that order is the column order.
    Property[] fields = new BConfigurationEntry().getFrozenPropertiesArray();
    // Locale.ROOT keeps the shown text, and so the number parsing and choice matching, the same
    // whatever the station's locale.
    DataFormatter text = new DataFormatter(Locale.ROOT);
    int count = 0;
    try (InputStream in = file.getInputStream(); Workbook book = WorkbookFactory.create(in))
    {
      Sheet sheet = book.getSheetAt(0);
      // The index counts from zero and row 0 holds the titles, so a sheet with only titles adds no
      // entries.
      int last = sheet.getLastRowNum();
      for (int r = 1; r <= last; r++)
      {
        Row row = sheet.getRow(r);
        // A missing row or a blank station name skips the row; a missing cell formats as empty.
        if (row == null || text.formatCellValue(row.getCell(0)).trim().isEmpty()) continue;
        BConfigurationEntry entry = new BConfigurationEntry();
        int col = 0;
        for (Property p : fields)
        {
          // A field for which getSummaryProperty gives null takes no column, so col does not
          // advance past it.
          if (entry.getSummaryProperty(p) == null) continue;
          BValue v = read(row.getCell(col), entry.get(p), text, r, col);
          if (v != null) entry.set(p, v);
          col++;
        }
        // Escaping makes the station name a legal slot name; the trailing ? lets add pick a unique
        // name when two rows share one.
        add(SlotPath.escape(entry.getStationName()) + "?", entry);
        count++;
        // The loop has run, so last is at least 1: row 10 of 40 gives 25. A skipped row leaves the
        // progress as it was.
        setProgress(100 * r / last);
      }
    }
    log().success("Read " + count + " configuration entries from " + file.getFilePath());
  }

  /** The value of the cell for a field whose default is given, or null for an empty cell. */
  private static BValue read(Cell cell, BValue def, DataFormatter text, int row, int col) throws Exception
  {
    String s = cell == null ? "" : text.formatCellValue(cell).trim();
    if (s.isEmpty()) return null;
    // Text fields take the text as shown, so a numeric cell 12 gives "12".
    if (def instanceof BString) return BString.make(s);
    if (def instanceof BDouble)
    {
      // A numeric cell gives its stored value, not the rounded text shown.
      if (cell.getCellType() == CellType.NUMERIC) return BDouble.make(cell.getNumericCellValue());
      // The message counts rows and columns from 1, as the spreadsheet does. The exception ends
      // the job, and entries added from earlier rows stay.
      try { return BDouble.make(Double.parseDouble(s)); }
      catch (NumberFormatException e) { throw new Exception("Row " + (row + 1) + ", column " + (col + 1) + ": \"" + s + "\" is not a number"); }
    }
    // Any default that is not text or a number is taken to be a frozen enum.
    BFrozenEnum e = (BFrozenEnum)def;
    for (int ordinal : e.getRange().getOrdinals())
    {
      BFrozenEnum choice = (BFrozenEnum)e.getRange().get(ordinal);
      if (plain(choice.getTag()).equals(plain(s))) return choice;
    }
    throw new Exception("Row " + (row + 1) + ", column " + (col + 1) + ": \"" + s + "\" is no choice of " + e.getType().getTypeName());
  }

  /**
   * Keeps only ASCII letters and digits, lower-cased, so "Cooling Only" and coolingOnly both give
   * coolingonly.
   */
  private static String plain(String s) { return s.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ROOT); }

  private BOnyxxRapidIntegrationService service;
}
