// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// The details of one recording; the stand-in knows none of them.
package com.gensee.entity;

public class VodObject {
    public long getStorage() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public long getStartTime() {
        return 0;
    }

    public long getEndTime() {
        return 0;
    }
}
