// Stand-in for the host framework (javax.baja.sys): an ordered list of values as dynamic slots.
package javax.baja.sys;

public class BVector extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVector.class);
}
