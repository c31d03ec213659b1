/*
 * Holds a search hint and a placement that defaults to the toolbar.
 */
package com.alrovo.thepinnacle.presentation.main

data class SearchConfig(
    val hint:String,
    val position: SearchPosition = SearchPosition.TOOLBAR
)
