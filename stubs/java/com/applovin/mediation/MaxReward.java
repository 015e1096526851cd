// Stand-in for the AppLovin MAX SDK's MaxReward (not served here).
package com.applovin.mediation;

public interface MaxReward {
}
