/*
 * Checks four field editors of the kit: each is loaded with a value, changed the way a user would,
 * and saveValue must return the new value. find locates widgets inside an editor's tree, and the
 * UiEnv user callback stands in for the user answering dialogs.
 */
package com.callavo.px.editor;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.px.BTransferButton;
import com.callavo.test.TestStation;
import com.callavo.util.BImageChooserDialog;
import com.tridium.ui.UiEnv;
import com.tridium.workbench.bql.builder.BExtentTypeChooser;
import com.tridium.workbench.shell.BNiagaraWbShell;
import java.nio.file.*;
import javax.baja.file.*;
import javax.baja.gx.BImage;
import javax.baja.sys.*;
import javax.baja.ui.*;
import com.tridium.ui.file.BListView;
import javax.baja.ui.pane.*;
import javax.baja.ui.text.BTextEditor;
import javax.baja.util.BTypeSpec;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PxEditorsTest
{
  /** The first widget of the class in the tree under the widget. */
  static <T> T find(BComplex w, Class<T> cls)
  {
    // Searches depth first: each child is tested before its own subtree, and null comes back when
    // nothing in the tree matches.
    for (BValue v : w.getChildren(BValue.class))
    {
      if (cls.isInstance(v)) return cls.cast(v);
      T r = v instanceof BComplex ? find((BComplex)v, cls) : null;
      if (r != null) return r;
    }
    return null;
  }

  @Test
  void extentTypeEditorSavesTheTypeSpecChosen() throws Exception
  {
    BExtentTypeFE fe = (BExtentTypeFE)Sys.getType("lynxKitPx:ExtentTypeFE").getInstance();
    // The value goes in as a type spec but comes out of saveValue as a string.
    fe.loadValue(BTypeSpec.make("control:NumericPoint"));
    assertEquals(BString.make("control:NumericPoint"), fe.saveValue());
    ((BExtentTypeChooser)fe.getContent()).setExtent("baja:Folder");   // the user picks another type
    assertEquals(BString.make("baja:Folder"), fe.saveValue());
  }

  @Test
  void fileUploadEditorTakesTheNameOfTheFileUploaded() throws Exception
  {
    BFileUploadFE fe = (BFileUploadFE)Sys.getType("lynxKitPx:FileUploadFE").getInstance();
    fe.loadValue(BString.make("old.csv"));
    BTransferButton button = ((BWidget)fe.getContent()).getChildren(BTransferButton.class)[0];
    // Fires the button's upload event directly, standing in for a completed copy of the chosen
    // file.
    button.fireFileUploaded(BString.make("report.csv"));   // the button copied the chosen file
    assertTrue(fe.isModified());
    assertEquals(BString.make("report.csv"), fe.saveValue());
  }

  @Test
  void imageUploadEditorSavesTheImageChosenWithinTheSession(@TempDir Path home) throws Exception
  {
    // Images live under the station home, which points at the temporary directory before the
    // station starts.
    System.setProperty("baja.stationHome", home.toString());
    BStation station = TestStation.start();
    Path images = Files.createDirectories(home.resolve("images"));
    for (String n : new String[] { "pump.png", "fan.png" }) Files.writeString(images.resolve(n), n);
    BNiagaraWbShell shell = new BNiagaraWbShell();
    BImageUploadFE fe = (BImageUploadFE)Sys.getType("lynxKitPx:ImageUploadFE").getInstance();
    shell.add("fe", fe);
    fe.loadValue(BFileSpace.STATION, BImage.make("file:^images/pump.png"), null);

    // The user picks fan.png in the chooser's list view and accepts with OK.
    UiEnv.get().setUser(w -> { find((BImageChooserDialog)w, BListView.class).select(BFileSpace.STATION.findFile(new FilePath("^images/fan.png"))); return BDialog.OK; });
    // The first button opens the chooser; the user callback is cleared afterwards, even on
    // failure, so later dialogs are not answered by it.
    try { ((BGridPane)fe.getContent()).getChildren(BButton.class)[0].getCommand().invoke(); }
    finally { UiEnv.get().setUser(null); }
    assertTrue(fe.isModified());
    assertEquals(BImage.make("file:^images/fan.png"), fe.saveValue());
    // Loading the null image must save back as the null image.
    fe.loadValue(BFileSpace.STATION, BImage.NULL, null);   // no image
    assertEquals(BImage.NULL, fe.saveValue());
  }

  @Test
  void multiLineEditorWrapsAtTheSeparatorsAndSavesTheSameText() throws Exception
  {
    BMultiLineValueEditor fe = (BMultiLineValueEditor)BWbFieldEditor.makeFor(BString.make(""),
      BFacets.make(BFacets.FIELD_EDITOR, BString.make("lynxKitPx:MultiLineValueEditor")));
    // Twelve columns of 7 each, plus 4, gives a width of 88.
    fe.setBounds(0, 0, 12 * 7 + 4, 100);                 // twelve columns of text
    fe.loadValue(BString.make("generator;on;off"));
    // The 16-character text does not fit in twelve columns, so it breaks at a separator, shown as
    // a line break in place of the ';'.
    assertEquals("generator\non;off", ((BTextEditor)((BTextEditorPane)fe.getContent()).getContent()).getText());
    // The line break turns back into ';' on save, so the saved text matches the loaded one.
    assertEquals(BString.make("generator;on;off"), fe.saveValue());
    fe.loadValue(BString.make(";lead;lag"));                   // a leading separator is kept
    assertEquals(BString.make(";lead;lag"), fe.saveValue());
    fe.loadValue(BString.make("pump;;fan"));                   // an empty field is kept
    assertEquals(BString.make("pump;;fan"), fe.saveValue());
  }
}
