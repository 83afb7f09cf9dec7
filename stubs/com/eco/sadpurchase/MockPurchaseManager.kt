package com.eco.sadpurchase

/**
 * Stand-in for the billing SDK's purchase manager. There is no store here, so nothing is ever
 * purchased and no trial is active: each update tells the observers so.
 */
class MockPurchaseManager private constructor() {

    private val observers = mutableListOf<MockPurchaseManagerObserver>()

    fun addObserver(observer: MockPurchaseManagerObserver) {
        if (observer !in observers) observers.add(observer)
    }

    fun removeObserver(observer: MockPurchaseManagerObserver) {
        observers.remove(observer)
    }

    fun isSubscriptionPurchased(productId: String): Boolean = false

    fun isTrialActive(productId: String): Boolean = false

    fun updateSubscriptions() {
        observers.toList().forEach { it.didUpdateSubscriptions() }
    }

    companion object {
        private val instance = MockPurchaseManager()

        @JvmStatic
        fun getInstance(): MockPurchaseManager = instance
    }
}

/**
 * Stand-in for the billing SDK's observer: told when the subscriptions have been checked.
 */
interface MockPurchaseManagerObserver {
    fun didUpdateSubscriptions()
}
