/*
 * Builds a LowPassPresenter around the low-pass filter effect obtained from SuperpoweredFactory.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.low_pass

import com.example.superpoweredengine.di.SuperpoweredFactory

class LowPassFactory {
    fun providePresenter(): LowPassPresenter {
        val lowPass = SuperpoweredFactory.getLowPass()
        return LowPassPresenter(lowPass)
    }
}
