/*
 * Stops the purchase view model's polling when its disposable effect leaves composition or its
 * keys change.
 */
package com.alrovo.thepinnacle.presentation.common.property

import androidx.compose.runtime.DisposableEffectResult

class PurchaseDisposable(
    private val purchaseViewModel: PropertyPurchaseViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        purchaseViewModel.stopPolling()
    }
}
