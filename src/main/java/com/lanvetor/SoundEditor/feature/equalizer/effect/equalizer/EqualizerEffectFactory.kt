/*
 * Builds a new EqualizerEffectPresenter on each call, wiring in the ecosystem repository for the
 * given context and the equalizer effect from SuperpoweredFactory.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.equalizer

import android.content.Context
import com.example.superpoweredengine.di.SuperpoweredFactory
import com.brimetor.ecosystem.di.EcosystemDependencyFactory

class EqualizerEffectFactory {
    fun providePresenter(context: Context): EqualizerEffectPresenter {
        return EqualizerEffectPresenter(
            ecosystem = EcosystemDependencyFactory.provideEcosystemRepository(context),
            equalizerEffect = SuperpoweredFactory.getEqualizerEffect()
        )
    }
}
