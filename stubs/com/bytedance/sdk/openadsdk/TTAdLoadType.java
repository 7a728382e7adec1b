// Stand-in for the Pangle ad SDK (not served by any registry): no ad ever fills.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
