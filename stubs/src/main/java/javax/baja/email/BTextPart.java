// Stand-in for the host framework (javax.baja.email): a text part of an e-mail.
package javax.baja.email;

import javax.baja.sys.*;

public class BTextPart extends BStruct
{
  public static final Property subtype = newProperty(0, "plain", null);
  public String getSubtype() { return getString(subtype); }
  public void setSubtype(String v) { setString(subtype, v, null); }

  public static final Property text = newProperty(0, "", null);
  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }

  public BTextPart() {}
  /** A part of the text, with its MIME subtype ("plain" if empty). */
  public BTextPart(String subtype, String text) { setSubtype(subtype == null || subtype.isEmpty() ? "plain" : subtype); setText(text); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextPart.class);
}
