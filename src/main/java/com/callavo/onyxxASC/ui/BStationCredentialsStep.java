package com.callavo.onyxxASC.ui;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Plain holder passed back from BStationCredentialsDialog. The result property defaults to -1
 * before any button is pressed; the dialog sets 0 for OK and 1 for Cancel. The password is held as
 * a BPassword, and Cancel leaves it at BPassword.DEFAULT.
 */
@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty
    (
      name = "username",
      type = "String",
      defaultValue = "\"\""
    ),
    @NiagaraProperty
(
  name = "password",
  type = "BPassword",
  defaultValue = "BPassword.DEFAULT"
),
    @NiagaraProperty
    (
      name = "result",
      type = "double",
      defaultValue = "-1"
    )
  }
            )

public class BStationCredentialsStep extends BComponent
{


  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "username"

  /**
   * Slot for the {@code username} property.
   * @see #getUsername
   * @see #setUsername
   */
  public static final Property username = newProperty(0, "", null);

  /**
   * Get the {@code username} property.
   * @see #username
   */
  public String getUsername() { return getString(username); }

  /**
   * Set the {@code username} property.
   * @see #username
   */
  public void setUsername(String v) { setString(username, v, null); }

  //endregion Property "username"

  //region Property "password"

  /**
   * Slot for the {@code password} property.
   * @see #getPassword
   * @see #setPassword
   */
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);

  /**
   * Get the {@code password} property.
   * @see #password
   */
  public BPassword getPassword() { return (BPassword)get(password); }

  /**
   * Set the {@code password} property.
   * @see #password
   */
  public void setPassword(BPassword v) { set(password, v, null); }

  //endregion Property "password"

  //region Property "result"

  /**
   * Slot for the {@code result} property.
   * @see #getResult
   * @see #setResult
   */
  public static final Property result = newProperty(0, -1.0, null);

  /**
   * Get the {@code result} property.
   * @see #result
   */
  public double getResult() { return getDouble(result); }

  /**
   * Set the {@code result} property.
   * @see #result
   */
  public void setResult(double v) { setDouble(result, v, null); }

  //endregion Property "result"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStationCredentialsStep.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
