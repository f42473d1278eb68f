// Stand-in for the host framework (javax.baja.file), written from what the project calls.
package javax.baja.file;

/** Picks the files that a chooser shows. */
public interface IFileFilter
{
  boolean accept(BIFile file);
  String getDescription();
}
