// Stand-in for Amazon Publisher Services (aps-sdk, not served): a bid response.
package com.amazon.device.ads;

public class DTBAdResponse {
}
