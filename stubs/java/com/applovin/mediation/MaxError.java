// Stand-in for the AppLovin MAX SDK's MaxError (not served here).
package com.applovin.mediation;

public interface MaxError {
}
