/*
 * Wraps the default MMKV key-value store in one shared, lazily built instance and forwards typed
 * reads and writes to it. Building the instance initializes MMKV with the SdkCore application, so
 * that application must be available before first access. Reads other than getParcelable fall back
 * to the given default when a key is absent.
 */
package app.storage

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import normal.sdk.SdkCore

class MmkvStore
 {
	@JvmField
	var mmkv: MMKV



	 companion object {
		/**
		 * SYNCHRONIZED lazy builds the store once, even when threads race on first access.
		 */
		val instance: MmkvStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {MmkvStore()}

		// Other names callers use for the same instance.
		@JvmName("getInstanceAlias") fun getInstance(): MmkvStore = instance
		fun getInstanceLazy(): MmkvStore = instance
		fun instance(): MmkvStore = instance
	}


	init {
		// MMKV must be initialized before defaultMMKV can be obtained.
		MMKV.initialize(SdkCore.getApplication())
		mmkv = MMKV.defaultMMKV()
	}


	 fun clear(){
		mmkv.clearAll()
	 }
	fun  getBoolean(key: String,defaultBool :Boolean  = false) :Boolean {return mmkv.decodeBool(key, defaultBool)}

	fun  getBool(key: String,defaultBool :Boolean  = false) :Boolean {return mmkv.decodeBool(key, defaultBool)}

    fun  getFloat(key: String,defaultFloat :Float  = 0f) :Float {return mmkv.decodeFloat(key, defaultFloat) }
	 fun  getInt(key: String,defaultInt :Int  = 0) :Int {return mmkv.decodeInt(key, defaultInt)}
     fun  getLong(key: String,defaultLong :Long  = 0L) :Long {return mmkv.decodeLong(key, defaultLong)}
					     fun<T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? { return mmkv.decodeParcelable(key, tClass)}
    fun  getString(key: String,defaultString :String  = "") :String {
		val s = mmkv.decodeString(key, defaultString)
		// A null from decodeString becomes an empty string, so callers never see null.
		return s ?: ""
	}

	fun contains( key: String): Boolean { return  mmkv.containsKey(key)  }
    fun putString(key: String, value: String?)  {mmkv.encode(key, value)}
     // Encoding errors are printed and swallowed, so callers get no signal that the write failed.
     fun<T : Parcelable> putParcelable(key: String, value: T) { try {mmkv.encode(key,value)} catch (e: Exception) {e.printStackTrace()} }
    fun putBoolean(key: String, value: Boolean):Boolean  {return mmkv.encode(key, value)}
	fun putBool(key: String, value: Boolean):Boolean  {return mmkv.encode(key, value)}
    fun  putFloat(key: String, value: Float):Boolean= mmkv.encode(key, value)
    fun  putInt(key: String, value: Int):Boolean  =  mmkv.encode(key, value)
     fun  putLong(key: String, value: Long):Boolean = mmkv.encode(key, value)
	 fun      Remove(key: String?){ mmkv.removeValueForKey(key) }



}
