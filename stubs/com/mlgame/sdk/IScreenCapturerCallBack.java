// Stand-in for the MLGame SDK's screen capture callback (not rebuilt); the plug-in ignores it.
package com.mlgame.sdk;

public interface IScreenCapturerCallBack {
}
