// Stand-in for the host framework (javax.baja.ui.text), written from what the project calls.
package javax.baja.ui.text;

/** A run of text of one kind, as a renderer colors it. */
public class Segment
{
}
