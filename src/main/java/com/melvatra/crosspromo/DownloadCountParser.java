package com.melvatra.crosspromo;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

public class DownloadCountParser implements DocParser {
   private static final byte[] keyBytes = new byte[]{45, 33, -97, 76, -24, -25, -3, -15, 13, -64, 53, 12, -1, 6, -15, 9, 6, -71, 69, -17, 19, -11, 5, -7, -58, 71, -11, 11, -8, -7};
   private static int offset = 164;

   @Override
   public void parseDownloadCount(Document doc, App info) throws Exception {
      // The same key byte gives both decode arguments: its negation here, and itself plus one for
      // the pattern.
      byte selectorIndex = (byte) -keyBytes[12];
      // get(0) throws when nothing on the page matches the selector, and the exception reaches the
      // caller.
      String s = doc.select(decode(selectorIndex, selectorIndex, selectorIndex).intern()).get(0).text();
      byte patternIndex = (byte)(keyBytes[12] + 1);
      // Characters that match the pattern are stripped first. parseInt still throws on anything
      // left that is not a digit, or on a count above Integer.MAX_VALUE.
      info.setDownloadCount(Integer.parseInt(s.replaceAll(decode(patternIndex, patternIndex, patternIndex).intern(), "")));
   }

   private static String decode(int m, int s, short length) {
      int size = s * 22 + 3;
      int index = m * 2 + 4;
      int value = length * 23 + 92;
      int pos = 0;
      byte[] data = keyBytes;
      byte[] out = new byte[size];
      int lastIndex = size - 1;
      if (data == null) {
         value += index++;
      }

      while(true) {
         out[pos] = (byte) value;
         if (pos++ == lastIndex) {
            return new String(out, 0);
         }

         byte y = data[index];
         index++;
         value += y;
      }
   }
}
