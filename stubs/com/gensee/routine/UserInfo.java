// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// A user of the room; the app only receives it.
package com.gensee.routine;

public class UserInfo {
}
