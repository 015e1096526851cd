// Stand-in for the AppLovin MAX SDK's configuration (not served here).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
