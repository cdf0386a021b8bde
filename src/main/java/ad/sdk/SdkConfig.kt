/*
 * Copies defaultConfig from the mutable Builder at construction, so later Builder changes do not
 * reach it.
 */
package ad.sdk

/**
 * The app's ad SDK settings; defaultConfig is the config applied once at first start.
 */
class SdkConfig(builder: Builder) {
    val defaultConfig: String = builder.defaultConfig

    class Builder {
        var firstKey = ""
        var secondKey = ""
        var tag = ""
        var extra = ""
        var enabled = false
        var defaultConfig = ""
    }
}
