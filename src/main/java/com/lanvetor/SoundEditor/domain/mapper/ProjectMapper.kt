/*
 * Turns a nullable database project into a UI project. It copies the raw fields and adds display
 * strings and a sort key. Null input gives null, and the id comes from the caller, not from the
 * record. Missing date parts and a missing length become 0 before formatting.
 */
package com.lanvetor.SoundEditor.domain.mapper

import com.lanvetor.SoundEditor.domain.entity.db_entity.ProjectDbEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectSongUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import com.lanvetor.SoundEditor.utils.GetDatePatternByDay
import com.lanvetor.SoundEditor.utils.dateForSort
import com.lanvetor.SoundEditor.utils.GetTimePatternBySeconds

class ProjectMapper {
	fun getProjectUiByProjectDb(inputProjectDb: ProjectDbEntity?, id: Int): ProjectUiEntity? {
		if (inputProjectDb == null) {
			return null
		}

		val newProjectUiObject = ProjectUiEntity()
		newProjectUiObject.id = id
		newProjectUiObject.name = inputProjectDb.name
		newProjectUiObject.lengthSeconds = inputProjectDb.lengthSeconds
		newProjectUiObject.weight = inputProjectDb.weight
		newProjectUiObject.day = inputProjectDb.day
		newProjectUiObject.month = inputProjectDb.month
		newProjectUiObject.hour = inputProjectDb.hour
		newProjectUiObject.minute = inputProjectDb.minute
		// The sort key uses the same zero-defaulted day, month, hour and minute as dateUi below. A
		// record with no date therefore sorts as 0/0 00:00.
		newProjectUiObject.dateForSort = dateForSort(inputProjectDb.day ?: 0, inputProjectDb.month ?: 0, inputProjectDb.hour ?: 0, inputProjectDb.minute ?: 0)

		newProjectUiObject.lengthUi = GetTimePatternBySeconds(inputProjectDb.lengthSeconds ?: 0)
		newProjectUiObject.weightUi = inputProjectDb.weight.toString()

		newProjectUiObject.dateUi = GetDatePatternByDay(
			inputProjectDb.day ?: 0,
			inputProjectDb.month ?: 0,
			inputProjectDb.hour ?: 0,
			inputProjectDb.minute ?: 0
		)

		val listSongs = mutableListOf<ProjectSongUiEntity>()
		// A null entry in songs still adds an item with an empty title, viewType 0 and an empty
		// effect URL. The UI list always has the same size as the stored list.
		for (i in inputProjectDb.songs.indices) {
			val song = ProjectSongUiEntity()
			song.title = inputProjectDb.songs[i]?.title ?: ""
			song.viewType = inputProjectDb.songs[i]?.viewType ?: 0
			song.songEffectUrl = inputProjectDb.songs[i]?.songEffectUrl ?: ""
			listSongs.add(song)
		}
		newProjectUiObject.listSongs = listSongs

		return newProjectUiObject
	}

}
