/*
 * Builds a new FlangerPresenter on each call, around the flanger effect from SuperpoweredFactory.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.flanger

import com.example.superpoweredengine.di.SuperpoweredFactory

class FlangerFactory {

    fun providePresenter() = FlangerPresenter(
        flanger = SuperpoweredFactory.getFlangerEffect()
    )
}
