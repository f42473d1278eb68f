/*
 * Checked exception the command constructors throw when a parameter is out of range.
 */
package com.callavo.lcd.command;

public class SerialLcdCommandException extends Exception
{
  public SerialLcdCommandException(String s) {super(s);}

  private static final long serialVersionUID = 8240285748395010754L;
}
