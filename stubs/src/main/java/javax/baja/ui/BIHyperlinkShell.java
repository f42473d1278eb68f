// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

/** A shell that can go to the ord of a hyperlink. */
public interface BIHyperlinkShell
{
  void hyperlink(HyperlinkInfo info);
}
