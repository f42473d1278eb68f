// Stand-in for the host framework (javax.baja.agent): a Px view slot, naming its Px file and icon.
package javax.baja.agent;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/** Holds the ord of its Px file and its icon; the stand-in draws nothing. */
public class BPxView extends BComponent
{
  public static final Property icon = newProperty(0, BIcon.DEFAULT, null);
  public static final Property pxFile = newProperty(0, BOrd.NULL, null);

  public BPxView() {}
  public BPxView(BOrd pxFile) { setPxFile(pxFile); }

  public void setIcon(BIcon v) { set(icon, v, null); }
  public void setPxFile(BOrd v) { set(pxFile, v, null); }
  public BOrd getPxFile() { return (BOrd)get(pxFile); }
  public static final Property media = newProperty(0, javax.baja.util.BTypeSpec.NULL, null);
  public void setMedia(javax.baja.util.BTypeSpec v) { set(media, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxView.class);
}
