/*
 * Builds HomeViewModel instances that carry the given tag and type whenever a ViewModelProvider
 * asks for that class.
 */
package com.selnovel.ai.art.anime.home.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactory(@JvmField val tag: String, @JvmField val type: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(tag, type) as T
        }
        // Any other class falls back to the interface's default create.
        return super.create(modelClass)
    }
}
