package com.callavo.platOnyxx;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.*;
import java.util.Collections;
import java.util.List;

/**
 * The board's shared folder, as the stand-in library of the board (stubs/native) keeps it. Tests
 * that use it hold the board's lock, so that test runs of other checkouts do not mix in.
 */
public final class Board
{
  private Board() {}

  public static final String SHARED = "/home/niagara/shared/";

  public static FileLock lock() throws IOException
  {
    Path p = Paths.get(System.getProperty("java.io.tmpdir"), "platonyxx-board.lock");
    // The lock call blocks until no other process holds the file lock, and the file is created if
    // absent. The lock lasts until the caller closes the returned lock's channel.
    return FileChannel.open(p, StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
  }

  /** The CAN frames that the board has sent, oldest first. */
  public static List<String> canFrames() throws IOException
  {
    File f = new File(SHARED + "canframes");
    // A missing file means the board has sent nothing yet. Callers then get an empty list, not an
    // exception.
    return f.exists() ? Files.readAllLines(f.toPath()) : Collections.emptyList();
  }

  /** The frames sent since the count given. */
  public static List<String> canFramesSince(int count) throws IOException
  {
    List<String> all = canFrames();
    // The count must lie between 0 and the current size, or subList throws. Take it from an
    // earlier canFrames().size().
    return all.subList(count, all.size());
  }

  public static String read(String name) throws IOException
  {
    // The trim drops the trailing newline that the board writes after a value.
    return new String(Files.readAllBytes(Paths.get(SHARED + name))).trim();
  }
}
