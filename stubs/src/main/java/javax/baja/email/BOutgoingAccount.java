// Stand-in for the host framework (javax.baja.email): an outgoing account, which files its messages instead of sending them.
package javax.baja.email;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/**
 * No mail server can be had here: each message that the account is asked to send is written
 * into a new folder under the station home, email/&lt;account name&gt;/&lt;n&gt;/, as message.txt
 * (its headers, a blank line and its body) and one file per attachment, copied from the file
 * its ord names. A message whose attachment can't be read is not written, and the send fails.
 */
public class BOutgoingAccount extends BComponent
{
  /**
   * Unlike a real outgoing account, this delivers nothing: the From header holds the account's
   * component name, and the Bcc addresses are written into message.txt with the other headers.
   */
  public synchronized void doSend(BEmail email, Context cx) throws IOException
  {
    BOrd[] ords = email.getAttachments().getAttachments();
    File[] files = new File[ords.length];
    for (int i = 0; i < ords.length; i++)
    {
      BObject o = ords[i].get(this);
      if (!(o instanceof BIFile) || ((BIFile)o).isDirectory()) throw new IOException("attachment is not a file: " + ords[i]);
      files[i] = ((BIFile)o).getLocalFile();
    }
    File dir = outbox();
    dir.mkdirs();
    int n = 1;
    while (new File(dir, Integer.toString(n)).exists()) n++;
    File msg = new File(dir, Integer.toString(n));
    msg.mkdirs();
    for (File f : files) Files.copy(f.toPath(), new File(msg, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    StringBuilder s = new StringBuilder();
    s.append("From: ").append(getName()).append('\n');
    s.append("To: ").append(email.getTo().encodeToString()).append('\n');
    s.append("Cc: ").append(email.getCc().encodeToString()).append('\n');
    s.append("Bcc: ").append(email.getBcc().encodeToString()).append('\n');
    s.append("Date: ").append(email.getDate().encodeToString()).append('\n');
    s.append("Subject: ").append(email.getSubject()).append('\n');
    s.append("Content-Type: text/").append(email.getBody().getSubtype()).append('\n');
    for (File f : files) s.append("Attachment: ").append(f.getName()).append('\n');
    s.append('\n').append(email.getBody().getText());
    Files.write(new File(msg, "message.txt").toPath(), s.toString().getBytes(StandardCharsets.UTF_8));
  }

  /** The folder of this account's messages: email/&lt;account name&gt;/ under the station home. */
  private File outbox() { return new File(new File(Sys.getStationHome(), "email"), String.valueOf(getName())); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOutgoingAccount.class);
}
