// Stand-in for the host framework (com.tridium.workbench.bookmark): the news that the user's bookmarks changed.
package com.tridium.workbench.bookmark;

import java.util.*;

/** The host tells its other Workbench windows; the stand-in tells the listeners added here. */
public final class BookmarkEvents
{
  private BookmarkEvents() {}

  public static void addListener(Runnable r) { LISTENERS.add(r); }
  public static void removeListener(Runnable r) { LISTENERS.remove(r); }
  public static void fireBookmarkChanged() { for (Runnable r : new ArrayList<>(LISTENERS)) r.run(); }

  private static final List<Runnable> LISTENERS = Collections.synchronizedList(new ArrayList<>());
}
