// Stand-in for the myTarget ad SDK's video model, which is not to be had: a video of a height.
package com.my.target.nativeads.models;

public class VideoData {
    private final int height;

    public VideoData(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
