// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// The app only receives it.
package com.gensee.entity;

public class PingEntity {
}
