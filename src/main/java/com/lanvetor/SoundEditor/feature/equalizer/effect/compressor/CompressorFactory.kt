/*
 * Builds a CompressorPresenter wired to the shared compressor effect exposed by
 * SuperpoweredFactory.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.compressor

import com.example.superpoweredengine.di.SuperpoweredFactory

class CompressorFactory {

    fun providePresenter(): CompressorPresenter {
        return CompressorPresenter(SuperpoweredFactory.compressor)
    }
}
