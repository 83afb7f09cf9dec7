package io.realm

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * Stand-in for the Realm database (io.realm:realm-android-library), whose native core cannot load
 * on a desktop JVM: a small working object store with the members this app calls. It keeps one
 * list of objects per class, in insertion order, and after each transaction writes them as JSON
 * (Gson) to files/default.realm under the context given to init, which reads them back, so the
 * data survives a restart. A transaction runs at once on the calling thread; its OnSuccess, or its
 * OnError after the changes are rolled back, is posted to that thread's looper.
 */
class Realm private constructor(private val file: File) {

    private val tables = LinkedHashMap<Class<*>, MutableList<RealmObject>>()
    private val changeListeners = mutableListOf<() -> Unit>()

    fun interface Transaction {
        fun execute(realm: Realm)

        fun interface OnSuccess {
            fun onSuccess()
        }

        fun interface OnError {
            fun onError(error: Throwable)
        }
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(table(clazz))

    fun <E : RealmObject> createObject(clazz: Class<E>): E =
        clazz.getDeclaredConstructor().newInstance().also { table(clazz).add(it) }

    fun executeTransactionAsync(
        transaction: Transaction,
        onSuccess: Transaction.OnSuccess,
        onError: Transaction.OnError
    ) {
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        try {
            transaction.execute(this)
        } catch (e: Exception) {
            load()
            handler.post { onError.onError(e) }
            return
        }
        file.writeText(gson.toJson(JsonObject().apply {
            tables.forEach { (clazz, objects) -> add(clazz.name, gson.toJsonTree(objects)) }
        }))
        changeListeners.toList().forEach { it() }
        handler.post { onSuccess.onSuccess() }
    }

    internal fun delete(realmObject: RealmObject) {
        tables[realmObject.javaClass]?.removeAll { it === realmObject }
    }

    internal fun addChangeListener(listener: () -> Unit) = changeListeners.add(listener)

    internal fun removeChangeListener(listener: () -> Unit) = changeListeners.remove(listener)

    @Suppress("UNCHECKED_CAST")
    private fun <E : RealmObject> table(clazz: Class<E>): MutableList<E> =
        tables.getOrPut(clazz) { mutableListOf() } as MutableList<E>

    /** Replaces what is in memory by the last committed state in the file. */
    private fun load() {
        tables.clear()
        if (!file.exists()) return
        JsonParser.parseString(file.readText()).asJsonObject.entrySet().forEach { (name, objects) ->
            val clazz = Class.forName(name)
            tables[clazz] = objects.asJsonArray.mapTo(mutableListOf()) { gson.fromJson(it, clazz) as RealmObject }
        }
    }

    companion object {
        internal val gson = Gson()
        private lateinit var defaultInstance: Realm

        @JvmStatic
        fun init(context: Context) {
            defaultInstance = Realm(File(context.filesDir, "default.realm")).apply { load() }
        }

        @JvmStatic
        fun getDefaultInstance(): Realm = defaultInstance
    }
}

class RealmQuery<E : RealmObject> internal constructor(private val objects: List<E>) {
    /** A snapshot in insertion order; query again to see later changes. */
    fun findAll(): List<E> = objects.toList()
}

open class RealmObject {
    fun deleteFromRealm() = Realm.getDefaultInstance().delete(this)
}

class RealmList<E> : ArrayList<E>()
