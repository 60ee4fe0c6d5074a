package com.my.target.core.utils;

import com.my.target.Tracer;
import com.my.target.nativeads.models.VideoData;

import java.util.List;

/**
 * Utility class for performing typical VideoData tasks.
 */
public final class VideoUtils {
    private static final byte[] ENCODED = {103, -20, 3, 65};
    private static int seed = 218;

    /**
     * Selects the video with needed quality from the passed videos list
     *
     * @param videoDataList - list of VideoData to select video from
     * @param targetQuality - requested video height
     * @return video which satisfies the needed requirements
     */
    public static VideoData selectVideoByQuality(List<VideoData> videoDataList, int targetQuality) {
        // Picks the tallest video not above targetQuality, or else the shortest one above it.
        // Example: target 720, heights 1080, 480, 720. 1080 is taken first, 480 replaces it
        // because it fits the target, and 720 replaces 480 because it fits and is taller. An empty
        // list returns null, and a null list throws NullPointerException.
        VideoData acceptedVideoData = null;
        int acceptedQuality = 0;
        for (VideoData videoData : videoDataList) {
            int videoQuality = videoData.getHeight();
            // On equal heights the earlier entry is kept, because every comparison is strict.
            if (acceptedVideoData == null // we have no videoData selected - so first match is best match
                    // accepted quality is higher than requested, new one is not
                    || (videoQuality <= targetQuality && acceptedQuality > targetQuality)
                    // new quality is not higher than requested but better than the accepted one
                    || (videoQuality <= targetQuality && videoQuality > acceptedQuality)
                    // new quality is higher than requested but closer to it than the accepted one
                    || (videoQuality > targetQuality && videoQuality < acceptedQuality)) {
                acceptedVideoData = videoData;
                acceptedQuality = videoQuality;
            }
        }
        // The log shows 0 when the list is empty, because nothing was accepted.
        Tracer.d("Accepted videoData quality = " + acceptedQuality + decode((short) -1, (short) 0, (short) 0).intern());
        return acceptedVideoData;
    }

    // Rebuilds an encoded string from the ENCODED table
    private static String decode(short offset, short length, short base) {
        int size = length * 3 + 1;
        byte[] table = ENCODED;
        int index = 0;
        int value = base * 2 + 112;
        int position = offset + 4;
        byte[] out = new byte[size];
        int last = size - 1;
        if (table == null) {
            value += -last;
        }
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                return new String(out, 0);
            }
            index++;
            position++;
            value += -table[position];
        }
    }
}
