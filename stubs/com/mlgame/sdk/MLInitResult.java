// Stand-in for the MLGame SDK's init result (not rebuilt); the plug-in only logs it.
package com.mlgame.sdk;

public class MLInitResult {
}
