/*
 * Gives every ding subtype one shared shape; of its four properties, only preRollUrl may be null.
 */
package app.ding

/**
 * Base of the ding models (CapiDing, InflightDing), whose Kotlin data classes override these
 * properties; Java reads them through getId/getKind/getPreRollUrl/isEncrypted.
 */
abstract class Ding {
    abstract val id: Long

    abstract val kind: DingKind

    abstract val preRollUrl: String?

    abstract val isEncrypted: Boolean
}
