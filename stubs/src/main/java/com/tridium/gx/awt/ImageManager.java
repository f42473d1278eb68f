// Stand-in for the host framework (com.tridium.gx.awt), written from what the project calls.
package com.tridium.gx.awt;

/** The cache of loaded images; the stand-in loads none, so there is nothing to trim. */
public final class ImageManager
{
  private ImageManager() {}
  public static void trimAll() {}
}
