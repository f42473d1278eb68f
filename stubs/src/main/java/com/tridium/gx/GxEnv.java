// Stand-in for the host framework (com.tridium.gx), written from what the project calls.
package com.tridium.gx;

/** The graphics environment, which makes the painting helpers. */
public class GxEnv
{
  public static GxEnv get() { return INSTANCE; }
  public GraphPaper makeGraphPaper() { return new GraphPaper(); }
  public Hatching makeHatching() { return new Hatching(); }
  private static final GxEnv INSTANCE = new GxEnv();
}
