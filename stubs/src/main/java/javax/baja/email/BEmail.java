// Stand-in for the host framework (javax.baja.email): an e-mail message.
package javax.baja.email;

import javax.baja.sys.*;

/**
 * Holds an e-mail's recipient lists, date, subject, body text part and attachment list as
 * properties, each with a getter and a setter.
 */
public class BEmail extends BComponent
{
  public static final Property to = newProperty(0, BEmailAddressList.DEFAULT, null);
  public BEmailAddressList getTo() { return (BEmailAddressList)get(to); }
  public void setTo(BEmailAddressList v) { set(to, v, null); }

  public static final Property cc = newProperty(0, BEmailAddressList.DEFAULT, null);
  public BEmailAddressList getCc() { return (BEmailAddressList)get(cc); }
  public void setCc(BEmailAddressList v) { set(cc, v, null); }

  public static final Property bcc = newProperty(0, BEmailAddressList.DEFAULT, null);
  public BEmailAddressList getBcc() { return (BEmailAddressList)get(bcc); }
  public void setBcc(BEmailAddressList v) { set(bcc, v, null); }

  public static final Property date = newProperty(0, BAbsTime.NULL, null);
  public BAbsTime getDate() { return (BAbsTime)get(date); }
  public void setDate(BAbsTime v) { set(date, v, null); }

  public static final Property subject = newProperty(0, "", null);
  public String getSubject() { return getString(subject); }
  public void setSubject(String v) { setString(subject, v, null); }

  public static final Property body = newProperty(0, new BTextPart(), null);
  public BTextPart getBody() { return (BTextPart)get(body); }
  public void setBody(BTextPart v) { set(body, v, null); }

  public static final Property attachments = newProperty(0, new BEmailPartList(), null);
  public BEmailPartList getAttachments() { return (BEmailPartList)get(attachments); }
  public void setAttachments(BEmailPartList v) { set(attachments, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmail.class);
}
