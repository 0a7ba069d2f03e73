/*
 * Holds one compile-time string constant in a companion object.
 */
package com.selnovel.ai.art.anime.util

class PublicKeyConfig {
		companion object {
			const val publicKey = "T7n0sQTyD7+l84zWQg3vtZRqlXEQIDAQAB"
		}
}
