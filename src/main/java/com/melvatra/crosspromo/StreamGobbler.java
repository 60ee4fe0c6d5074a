package com.melvatra.crosspromo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a stream on its own thread so the producer never blocks on a full pipe; output is only
 * complete once the thread has ended.
 */
final class StreamGobbler extends Thread {

  private final BufferedReader reader;
  final StringBuilder output;


  public StreamGobbler(final InputStream inputStream) {
    this.reader = new BufferedReader(new InputStreamReader(inputStream));
    this.output = new StringBuilder();
  }

  @Override
  public final void run() {
    try {
      String line = null;
      while ((line = this.reader.readLine()) != null) {
        // Each line gets a single line-feed byte appended, so CRLF input comes back with plain
        // newlines.
        output.append(line + new String(new byte[]{0x0A}, 0).intern());
      }
      reader.close();
    } catch (final IOException ioException) {
      try {
        reader.close();
      } catch (final IOException closeException) {
      }
    }
  }
}
