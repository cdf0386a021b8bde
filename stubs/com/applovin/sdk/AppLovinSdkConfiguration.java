// Stand-in for AppLovin MAX AppLovinSdkConfiguration: carries nothing here.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
