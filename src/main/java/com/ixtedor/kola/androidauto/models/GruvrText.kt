/*
 * Bundles optional player, on-demand and intermission text; each part left out stays null.
 */
package com.ixtedor.kola.androidauto.models

data class GruvrText(
    val player: PlayerText? = null,
    val on_demand: OnDemandText? = null,
    val intermission: Intermission? = null
)
