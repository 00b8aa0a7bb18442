// Stand-in for the U8 host's SDK params (served by no registry); the plug-in reads none of them.
package com.u8.sdk;

public class SDKParams {
}
