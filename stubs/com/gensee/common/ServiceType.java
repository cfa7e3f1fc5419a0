// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
package com.gensee.common;

public enum ServiceType {
    TRAINING
}
