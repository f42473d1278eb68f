// Stand-in for the host framework (javax.baja.security), written from what the project calls.
package javax.baja.security;

import javax.baja.sys.*;

/** Credentials: a user name and its password. */
public class BUsernameAndPassword extends BStruct
{
  public static final Property username = newProperty(0, "", null);
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);

  public BUsernameAndPassword() {}
  public BUsernameAndPassword(String user, BPassword pass) { setUsername(user); setPassword(pass); }

  public String getUsername() { return getString(username); }
  public void setUsername(String v) { setString(username, v, null); }
  public BPassword getPassword() { return (BPassword)get(password); }
  public void setPassword(BPassword v) { set(password, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUsernameAndPassword.class);
}
