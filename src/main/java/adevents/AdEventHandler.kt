package adevents

/**
 * The ad SDK's event listener, kept in AdManager.listener. The ad events themselves go to
 * analytics.Analytics.logEvent at each call site, so nothing is routed through it.
 */
class AdEventHandler
