/*
 * Resolves a colon-separated path to one of four custom text strings in the configuration. It
 * falls back to the caller's default when the path is unknown or the value is absent.
 */
package com.ixtedor.kola.androidauto.models

fun Configuration.getCustomText(path: String, defaultValue: String): String {
    // For example, "custom_text:gruvr:player:header" becomes four segments that are compared as a
    // whole list, so an extra or missing segment matches no branch.
    val pathParts = path.split(":")
    return when {
        pathParts == listOf("custom_text", "gruvr", "player", "header") -> {
            val value = this.configs?.custom_text?.gruvr?.player?.header
            // Null and empty strings both fall back to defaultValue.
            if (value.isNullOrEmpty()) defaultValue else value
        }
        pathParts == listOf("custom_text", "gruvr", "on_demand", "header") -> {
            val value = this.configs?.custom_text?.gruvr?.on_demand?.header
            if (value.isNullOrEmpty()) defaultValue else value
        }
        pathParts == listOf("custom_text", "gruvr", "intermission", "title") -> {
            val value = this.configs?.custom_text?.gruvr?.intermission?.title
            if (value.isNullOrEmpty()) defaultValue else value
        }
        pathParts == listOf("custom_text", "gruvr", "intermission", "subtitle") -> {
            val value = this.configs?.custom_text?.gruvr?.intermission?.subtitle
            if (value.isNullOrEmpty()) defaultValue else value
        }
        else -> defaultValue
    }
}
