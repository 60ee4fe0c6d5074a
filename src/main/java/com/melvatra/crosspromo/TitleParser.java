package com.melvatra.crosspromo;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

public class TitleParser implements DocParser
{
    private static final byte[] lookupBytes = new byte[] { 1, -17, 43, 47, 5, 13, -72, 59, -5, -55, 52, 15, 0, -67, 71, -11, 11, -8, -7 };
    private static int seed = 82;

    @Override
    public void parseTitle(Document doc, App app) throws Exception {
        // Uses the text of the first element matched by the decoded selector. If nothing matches,
        // get(0) throws, and the exception goes to the caller.
        app.setTitle(doc.select(decodeString(lookupBytes[12], lookupBytes[12], lookupBytes[12]).intern()).get(0).text());
    }

    /**
     * Builds a string of totalCount * 2 + 16 chars. Each char is the previous one plus the next
     * lookupBytes entry.
     */
    private static String decodeString(
            short dataLength, int seedHi, int totalCount) {
        int listLength = totalCount * 2 + 16;
        int destCode = 100 - dataLength * 2;
        int dataIndex = 0;
        int dataEntry = 3 - seedHi * 3;
        byte[] dataList = TitleParser.lookupBytes;
        byte[] decodedArray = new byte[listLength];
        if (dataList == null) {
            destCode = listLength + destCode;
        }
        while (true) {
            decodedArray[dataIndex++] = (byte) destCode;
            dataEntry++;
            if (dataIndex == listLength) {
                break;
            }
            destCode += dataList[dataEntry];
        }
        return new String(decodedArray, 0);
    }
}
