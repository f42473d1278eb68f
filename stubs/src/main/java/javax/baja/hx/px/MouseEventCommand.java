// Stand-in for the host framework (javax.baja.hx.px), written from what the project calls.
package javax.baja.hx.px;

/** What a browser widget does with the mouse events of its element. */
public class MouseEventCommand
{
}
