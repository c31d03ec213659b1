/*
 * Lists the rent payment plans, each with a display name, a payment interval in days, a
 * flexibility fee percentage and a description. getInstallmentCount gives how many payments each
 * plan splits rent into, and calculateInstallmentAmount divides rent by that count.
 */
package com.alrovo.thepinnacle.domain.model

/**
 * Payment options with different flexibility and fees
 */
enum class PaymentOption(
    val displayName: String,
    val days: Int,
    val flexibilityFeePercent: Double,
    val description: String
) {
    FULL_PAYMENT(
        displayName = "Full Payment",
        days = 30,
        flexibilityFeePercent = 0.0,
        description = "Pay full rent amount at once"
    ),
    HALF_PAYMENT(
        displayName = "Half Payment",
        days = 15,
        flexibilityFeePercent = 5.0,
        description = "Pay in 2 installments (every 15 days)"
    ),
    THIRD_PAYMENT(
        displayName = "1/3 Payment",
        days = 10,
        flexibilityFeePercent = 7.0,
        description = "Pay in 3 installments (every 10 days)"
    ),
    QUARTER_PAYMENT(
        displayName = "Quarter Payment",
        days = 7,
        flexibilityFeePercent = 10.0,
        description = "Pay in 4 installments (every 7-8 days)"
    ),
    DAILY_PAYMENT(
        displayName = "Daily Payment",
        days = 1,
        flexibilityFeePercent = 15.0,
        description = "Pay daily (30 installments)"
    );
    
    /**
     * Counts are fixed per constant, not derived from days; QUARTER_PAYMENT gives 4 although 30 /
     * 7 is not whole.
     */
    fun getInstallmentCount(): Int {
        return when (this) {
            FULL_PAYMENT -> 1
            HALF_PAYMENT -> 2
            THIRD_PAYMENT -> 3
            QUARTER_PAYMENT -> 4
            DAILY_PAYMENT -> 30
        }
    }
    
    /**
     * Splits base rent alone, leaving out the flexibility fee: 30000 under HALF_PAYMENT gives
     * 15000, not 15750.
     */
    fun calculateInstallmentAmount(baseRent: Double): Double {
        return baseRent / getInstallmentCount()
    }
}
