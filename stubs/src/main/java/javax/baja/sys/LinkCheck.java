// Stand-in for the host framework (javax.baja.sys): whether a link may be made, and why not.
package javax.baja.sys;

public final class LinkCheck
{
  private LinkCheck(boolean valid, String reason) { this.valid = valid; this.reason = reason; }
  public static LinkCheck makeValid() { return VALID; }
  public static LinkCheck makeInvalid(String reason) { return new LinkCheck(false, reason); }
  public boolean isValid() { return valid; }
  public String getInvalidReason() { return reason; }
  public static final LinkCheck VALID = new LinkCheck(true, null);
  private final boolean valid;
  private final String reason;
}
