package com.alrovo.thepinnacle.presentation.main

/**
 * Lists the two places a search entry can be placed.
 */
enum class SearchPosition { TOOLBAR, MENU }
