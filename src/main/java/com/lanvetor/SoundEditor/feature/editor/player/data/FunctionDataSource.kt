/*
 * Reads function_list.json from the app assets as a UTF-8 string, then has Gson turn it into a
 * list of FunctionEntityAssets.
 */
package com.lanvetor.SoundEditor.feature.editor.player.data

import android.content.res.AssetManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvetor.SoundEditor.feature.editor.player.entity.FunctionEntityAssets

import java.io.IOException
import java.io.InputStream

class FunctionDataSource {
	// parse the function list stored in the assets json file
	fun getListFunctions(assetManager: AssetManager): List<FunctionEntityAssets> {
		val jsonFileString = getJsonFromAssets(assetManager, "function_list.json")

		val gson = Gson()
		// The TypeToken keeps the generic element type, which a plain List class would lose to
		// erasure.
		val listFunctionType = object: TypeToken<List<FunctionEntityAssets>>() {}.type

		return gson.fromJson(jsonFileString, listFunctionType)
	}

	private fun getJsonFromAssets(assets: AssetManager, fileName: String): String {
		var json = ""
		try {
			// open asset then get all string
			val inputStream: InputStream = assets.open(fileName)
			// The buffer is sized from available(), and the asset is read in a single call.
			val size = inputStream.available()
			val buffer = ByteArray(size)

			// read file
			inputStream.read(buffer)
			inputStream.close()

			// set string
			json = String(buffer, Charsets.UTF_8)
		} catch (ex: IOException) {
		}
		return json
	}
}
