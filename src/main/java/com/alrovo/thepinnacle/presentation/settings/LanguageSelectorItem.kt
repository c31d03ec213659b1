/*
 * Shows the LanguageSelector row, taking the current language from a shared State and sending each
 * pick to the view model's updateLanguage.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class LanguageSelectorItem(
    private val viewModel: SettingsViewModel,
    private val selectedLanguage: State<String>
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // Reading value here subscribes this item to the state, so it recomposes whenever the
        // language changes.
        val selectedLanguage = this@LanguageSelectorItem.selectedLanguage.value
        val onLanguageSelected = remember(viewModel) {
            { lang: String -> viewModel.updateLanguage(lang) }
        }
        LanguageSelector(
            selectedLanguage = selectedLanguage,
            onLanguageSelected = onLanguageSelected
        )
    }
}
