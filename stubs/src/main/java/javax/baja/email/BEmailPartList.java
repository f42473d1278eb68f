// Stand-in for the host framework (javax.baja.email): the attachments of an e-mail.
package javax.baja.email;

import java.util.*;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/** Each attachment is the ord of a file, held as a dynamic property. */
public class BEmailPartList extends BComponent
{
  public void addAttachment(BOrd file) { add("attachment?", file); }

  public BOrd[] getAttachments()
  {
    List<BOrd> r = new ArrayList<>();
    for (Property p : getDynamicPropertiesArray()) if (get(p) instanceof BOrd) r.add((BOrd)get(p));
    return r.toArray(new BOrd[0]);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailPartList.class);
}
