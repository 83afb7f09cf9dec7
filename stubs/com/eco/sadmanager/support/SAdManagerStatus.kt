package com.eco.sadmanager.support

/**
 * Stand-in for the ad SDK's status: every ad element allowed, or none.
 */
enum class SAdManagerStatus {
    AllElemets,
    Nothing
}
