// Stand-in for the host framework (javax.baja.ui.util), written from what the project calls.
package javax.baja.ui.util;

import javax.baja.util.Lexicon;

/** The lexicons of the UI modules. */
public final class UiLexicon
{
  private UiLexicon() {}
  public static Lexicon bajaui() { return Lexicon.make("bajaui"); }
  public static final Lexicon bajaui = Lexicon.make("bajaui");
}
