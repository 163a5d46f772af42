package com.ixtedor.kola.androidauto.models

/**
 * Every section defaults to null, so any may be left out.
 */
data class _GruvrText(
    val player: _PlayerText? = null,
    val on_demand: _OnDemandText? = null,
    val intermission: _Intermission? = null
)
