/*
 * Holds a map of string keys to untyped values, and two instances are equal when their maps hold
 * the same entries.
 */
package com.obleno.core.rad

data class RadModel(val remoteAudioData: Map<String, Any>)
