package com.lanvetor.SoundEditor.feature.equalizer

data class EffectEntity(val title: String,
                        val effectLocked:Boolean
) {
    /**
     * Effects built from a title alone start unlocked.
     */
    constructor(title: String) : this(title, false)


    //this will be used to add or remove locks as needed.
    fun withLock(isLockVisible: Boolean): EffectEntity =
        this@EffectEntity.copy(effectLocked = isLockVisible)
}
