/*
 * Loads the effect and function lists bundled in the app's assets: a private helper reads a named
 * JSON file into a UTF-8 string, and each public method parses it with Gson into a typed list.
 */
package com.lanvetor.SoundEditor.data.assets

import android.content.res.AssetManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvetor.SoundEditor.domain.entity.assets_entity.EffectEntityAssets
import com.lanvetor.SoundEditor.domain.entity.assets_entity.FunctionEntityAssets
import java.io.IOException
import java.io.InputStream

class Assets {

    fun getListEffects(assetManager: AssetManager): List<EffectEntityAssets> {
        val json = getJsonFromAssets(assetManager, "list_effects.json")
        // The anonymous TypeToken subclass keeps the List element type that erasure would drop, so
        // Gson builds EffectEntityAssets objects rather than generic maps.
        val turnsType = object : TypeToken<List<EffectEntityAssets>>() {}.type
        val jsonView: List<EffectEntityAssets> = Gson().fromJson(json, turnsType)
        return jsonView
    }

    fun getListFunctions(assetManager: AssetManager): List<FunctionEntityAssets> {
        val json = getJsonFromAssets(assetManager, "function_list.json")
        val turnsType = object : TypeToken<List<FunctionEntityAssets>>() {}.type
        val jsonView: List<FunctionEntityAssets> = Gson().fromJson(json, turnsType)
        return jsonView
    }

    /**
     * Any IOException while opening or reading the asset is swallowed and an empty string is
     * returned in its place.
     */
    private fun getJsonFromAssets(assetManager: AssetManager, fileName: String): String {
        val jsonString: String
        try {
            val `is`: InputStream = assetManager.open(fileName)
            val size: Int = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            jsonString = String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            return ""
        }
        return jsonString
    }
}
