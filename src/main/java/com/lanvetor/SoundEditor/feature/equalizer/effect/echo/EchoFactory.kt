/*
 * Builds an EchoPresenter wired to the shared echo effect from SuperpoweredFactory.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.echo

import com.example.superpoweredengine.di.SuperpoweredFactory

class EchoFactory {

    fun providePresenter(): EchoPresenter {
        return EchoPresenter(SuperpoweredFactory.echoEffect)
    }
}
