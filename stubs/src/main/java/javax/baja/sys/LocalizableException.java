// Stand-in for the host framework (javax.baja.sys): an error whose text comes from a lexicon.
package javax.baja.sys;

public class LocalizableException extends BajaRuntimeException
{
  public LocalizableException(String lexModule, String lexKey) { this(lexModule, lexKey, null); }
  public LocalizableException(String lexModule, String lexKey, Object[] args)
  {
    super(javax.baja.util.Lexicon.make(lexModule).getText(lexKey, args));
  }
}
