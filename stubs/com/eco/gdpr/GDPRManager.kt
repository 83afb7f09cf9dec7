package com.eco.gdpr

/**
 * Stand-in for the GDPR SDK, which fetches the policy addresses from its server. Here they come
 * only from the system properties gdpr.privacy.url and gdpr.tos.url; unset, there is none.
 */
class GDPRManager {
    fun getPrivacyUrl(): String? = System.getProperty("gdpr.privacy.url")

    fun getTosUrl(): String? = System.getProperty("gdpr.tos.url")
}
