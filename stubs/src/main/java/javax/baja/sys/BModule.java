// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

public class BModule extends BObject
{
  public BModule(String name) { this.name = name; }
  public String getModuleName() { return name; }
  public String toString(Context cx) { return name; }
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModule.class);
  private final String name;
}
