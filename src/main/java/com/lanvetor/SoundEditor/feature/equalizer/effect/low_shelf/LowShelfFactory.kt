/*
 * Builds a LowShelfPresenter around the low-shelf filter effect obtained from SuperpoweredFactory.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.low_shelf

import com.example.superpoweredengine.di.SuperpoweredFactory

class LowShelfFactory {
    fun providePresenter(): LowShelfPresenter {
        val effect = SuperpoweredFactory.getLowShelf()
        return LowShelfPresenter(effect)
    }
}
