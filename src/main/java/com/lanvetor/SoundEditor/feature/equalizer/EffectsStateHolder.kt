/*
 * Keeps effect state in a process-wide singleton: an ordered list of seven effects with lock
 * flags, plus the current setting for each effect. The lock-aware getter rewrites list entries in
 * place and returns that same list, so anyone holding it sees the new flags.
 */
package com.lanvetor.SoundEditor.feature.equalizer

import androidx.lifecycle.MutableLiveData

object EffectsStateHolder  {
    var resetFlow: MutableLiveData<List<Int>> = MutableLiveData(emptyList())

    @JvmField val effectsList: MutableList<EffectEntity> = mutableListOf()

    init {
        effectsList.apply {
            add(EffectEntity("effect_equalizer"))
            add(EffectEntity("effect_compressor"))
            add(EffectEntity("effect_echo"))
            add(EffectEntity("effect_low_pass"))
            add(EffectEntity("effect_flanger"))
            add(EffectEntity("effect_low_shelf"))
            add(EffectEntity("effect_volume"))
        }
    }
    fun getEffectsList(): List<EffectEntity> {
         return effectsList
    }

    /**
     * Index 0 is skipped, so the equalizer never gets a lock. For example, withLock true leaves
     * entry 0 false and sets entries 1 through 6 to true.
     */
    fun getEffectsList(withLock: Boolean): List<EffectEntity> {
        // Every effect except the first (equalizer) gets the lock state
        for (i in 1 until effectsList.size){
            effectsList[i] = effectsList[i].withLock(withLock)
        }
        return effectsList
    }

    private fun getDefaultEqValue(): List<Float> {
         val defaultValue = mutableListOf<Float>()
        // 0..9 is inclusive, so this gives ten bands, each set to 2F.
        for (i in 0..9) {
            defaultValue.add(DEFAULT_BAND_VALUE)
        }
        return defaultValue
    }

    var equalizer: EqualizerEntity = EqualizerEntity(getDefaultEqValue())
    var compressor = CompressorEntity(0F)
    var echo = EchoEntity(0f)
    var lowPass = FilterEntity(0F)
    var flanger = FlangerEntity(0F)
    var lowShelf = ReverbEntity(0F)
    var volume = VolumeEntity(1f) //1 full.
    /**
     * Being const, it is inlined, so getDefaultEqValue sees 2F even though it runs before this
     * declaration.
     */
    const val DEFAULT_BAND_VALUE = 2F
}
