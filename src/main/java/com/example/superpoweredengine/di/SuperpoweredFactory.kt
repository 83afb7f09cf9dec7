/*
 * Hands out one shared audio engine and, on demand, five players and a set of effects. Each is
 * created on first request and then reused for the life of the process. Every player or effect
 * getter attaches its new object to the engine exactly once, inside the branch that creates it,
 * and reaches the engine through getEngine, so whichever is requested first also creates the
 * engine. The properties only forward to the getters, giving Kotlin callers property syntax while
 * Java callers keep the getX methods.
 */
package com.example.superpoweredengine.di

import com.example.superpoweredengine.MADEffects.MAD3BandEQEffect
import com.example.superpoweredengine.MADEffects.MADCompressorEffect
import com.example.superpoweredengine.MADEffects.MADEchoEffect
import com.example.superpoweredengine.MADEffects.MADFilterEffect
import com.example.superpoweredengine.MADEffects.MADFlangerEffect
import com.example.superpoweredengine.MADEffects.MADReverbEffect
import com.example.superpoweredengine.MADEngine
import com.example.superpoweredengine.MADPlayer

object SuperpoweredFactory {
    /**
     * Each field is null until its getter first runs; nothing here resets them, so an instance
     * once made is returned on every later call.
     */
    private var engineInstance: MADEngine? = null
    private var player0Instance: MADPlayer? = null
    private var player1Instance: MADPlayer? = null
    private var player2Instance: MADPlayer? = null
    private var player3Instance: MADPlayer? = null
    private var player4Instance: MADPlayer? = null
    private var equalizerEffectInstance: MAD3BandEQEffect? = null
    private var reverbEffectInstance: MADReverbEffect? = null
    private var compressorEffectInstance: MADCompressorEffect? = null
    private var lowPassEffectInstance: MADFilterEffect? = null
    private var lowShelfEffectInstance: MADFilterEffect? = null
    private var echoEffectInstance: MADEchoEffect? = null
    private var flangerEffectInstance: MADFlangerEffect? = null

    /**
     * The JvmName annotations rename these property getters, because their default JVM names, such
     * as getPlayer0, would clash with the explicit functions of the same signature below.
     */
    @get:JvmName("player0Property") val player0: MADPlayer get() = getPlayer0()
    @get:JvmName("player1Property") val player1: MADPlayer get() = getPlayer1()
    @get:JvmName("player2Property") val player2: MADPlayer get() = getPlayer2()
    @get:JvmName("player3Property") val player3: MADPlayer get() = getPlayer3()
    @get:JvmName("player4Property") val player4: MADPlayer get() = getPlayer4()
    @get:JvmName("engineProperty") val engine: MADEngine get() = getEngine()
    @get:JvmName("equalizerEffectProperty") val equalizerEffect: MAD3BandEQEffect get() = getEqualizerEffect()
    @get:JvmName("compressorProperty") val compressor: MADCompressorEffect get() = getCompressor()
    @get:JvmName("lowPassProperty") val lowPass: MADFilterEffect get() = getLowPass()
    @get:JvmName("echoEffectProperty") val echoEffect: MADEchoEffect get() = getEchoEffect()
    @get:JvmName("flangerEffectProperty") val flangerEffect: MADFlangerEffect get() = getFlangerEffect()

    /**
     * The new player is stored before getEngine runs, so the engine is created if needed before
     * addPlayer receives the player. A second call skips the branch and does not add the player
     * again. getPlayer1 to getPlayer4 follow the same pattern with their own fields.
     */
    fun getPlayer0(): MADPlayer {
        if (player0Instance == null) {
            player0Instance = MADPlayer()
            getEngine().addPlayer(player0Instance!!)
        }
        return player0Instance!!
    }

    fun getPlayer1(): MADPlayer {
        if (player1Instance == null) {
            player1Instance = MADPlayer()
            getEngine().addPlayer(player1Instance!!)
        }
        return player1Instance!!
    }

    fun getPlayer2(): MADPlayer {
        if (player2Instance == null) {
            player2Instance = MADPlayer()
            getEngine().addPlayer(player2Instance!!)
        }
        return player2Instance!!
    }

    fun getPlayer3(): MADPlayer {
        if (player3Instance == null) {
            player3Instance = MADPlayer()
            getEngine().addPlayer(player3Instance!!)
        }
        return player3Instance!!
    }

    fun getPlayer4(): MADPlayer {
        if (player4Instance == null) {
            player4Instance = MADPlayer()
            getEngine().addPlayer(player4Instance!!)
        }
        return player4Instance!!
    }

    /**
     * Creates the engine without attaching anything; players and effects join it only through
     * their own getters.
     */
    fun getEngine(): MADEngine {
        if (engineInstance == null) engineInstance = MADEngine()
        return engineInstance!!
    }

    fun getEqualizerEffect(): MAD3BandEQEffect {
        if (equalizerEffectInstance == null) {
            equalizerEffectInstance = MAD3BandEQEffect()
            getEngine().addEffect(equalizerEffectInstance!!)
        }
        return equalizerEffectInstance!!
    }

    fun getReverbEffect(): MADReverbEffect {
        if (reverbEffectInstance == null) {
            reverbEffectInstance = MADReverbEffect()
            getEngine().addEffect(reverbEffectInstance!!)
        }
        return reverbEffectInstance!!
    }

    fun getCompressor(): MADCompressorEffect {
        if (compressorEffectInstance == null) {
            compressorEffectInstance = MADCompressorEffect()
            getEngine().addEffect(compressorEffectInstance!!)
        }
        return compressorEffectInstance!!
    }

    fun getLowPass(): MADFilterEffect {
        if (lowPassEffectInstance == null) {
            // The filter type is set inside apply before addEffect, so the engine receives an
            // already configured resonant low-pass.
            lowPassEffectInstance = MADFilterEffect().apply{
                type = MADFilterEffect.FilterType.Filter_Resonant_Lowpass
            }
            getEngine().addEffect(lowPassEffectInstance!!)
        }
        return lowPassEffectInstance!!
    }

    fun getLowShelf(): MADFilterEffect {
        if (lowShelfEffectInstance == null) {
            // This is a separate MADFilterEffect instance with the low-shelf type, so the low-pass
            // and low-shelf filters are two distinct effects on the engine.
            lowShelfEffectInstance = MADFilterEffect().apply { type = MADFilterEffect.FilterType.Filter_LowShelf }
            getEngine().addEffect(lowShelfEffectInstance!!)
        }
        return lowShelfEffectInstance!!
    }

    /**
     * Reading echoEffect twice shows the pattern: the first read finds the field null, builds the
     * effect, creates or fetches the engine and adds the effect, and the second read returns the
     * same object with no further addEffect.
     */
    fun getEchoEffect(): MADEchoEffect {
        if (echoEffectInstance == null) {
            echoEffectInstance = MADEchoEffect()
            getEngine().addEffect(echoEffectInstance!!)
        }
        return echoEffectInstance!!
    }

    fun getFlangerEffect(): MADFlangerEffect {
        if (flangerEffectInstance == null) {
            flangerEffectInstance = MADFlangerEffect()
            getEngine().addEffect(flangerEffectInstance!!)
        }
        return flangerEffectInstance!!
    }
}
