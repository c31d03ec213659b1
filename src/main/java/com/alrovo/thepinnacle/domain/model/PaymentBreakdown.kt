package com.alrovo.thepinnacle.domain.model

/**
 * Rent payment breakdown with all financial details
 */
data class PaymentBreakdown(
    val baseRent: Double,
    val paymentOption: PaymentOption,
    val flexibilityFee: Double,
    val totalAmount: Double,
    val installmentAmount: Double,
    val installmentCount: Int,
    
    // Landlord earnings
    val landlordBaseAmount: Double,           // Amount going to landlord from base rent (after 5% platform cut)
    val platformBaseCommission: Double,       // 5% on base rent only
    val landlordFlexAmount: Double,           // Landlord's 60% share of flexibility fee
    val platformFlexCommission: Double,       // Platform's 40% share of flexibility fee
    val landlordTotalAmount: Double,          // Total for landlord (base + flex share)
    val platformTotalCommission: Double       // Total for platform (base + flex share)
) {
    /**
     * The two flex shares must add up to 100 so the flexibility fee is split with nothing left
     * over.
     */
    companion object {
        private const val PLATFORM_BASE_COMMISSION_PERCENT = 5.0
        private const val LANDLORD_FLEX_SHARE_PERCENT = 60.0
        private const val PLATFORM_FLEX_SHARE_PERCENT = 40.0
        
        /**
         * Calculate complete payment breakdown
         */
        fun calculate(baseRent: Double, paymentOption: PaymentOption): PaymentBreakdown {
            // Zero for FULL_PAYMENT, which leaves the flex amounts zero and the platform taking
            // only its 5% of base rent.
            val flexibilityFee = baseRent * (paymentOption.flexibilityFeePercent / 100.0)
            val totalAmount = baseRent + flexibilityFee
            // Installments divide the total including the fee, not the base rent; amounts are
            // unrounded doubles, so summing them may drift by a fraction from the total.
            val installmentAmount = totalAmount / paymentOption.getInstallmentCount()
            
            // Base rent calculations (5% platform commission, 95% to landlord)
            val platformBaseCommission = baseRent * (PLATFORM_BASE_COMMISSION_PERCENT / 100.0)
            // Taken as the remainder rather than as 95% so the base split always sums back to
            // baseRent exactly.
            val landlordBaseAmount = baseRent - platformBaseCommission
            
            // Flexibility fee calculations (60% to landlord, 40% to platform)
            val landlordFlexAmount = flexibilityFee * (LANDLORD_FLEX_SHARE_PERCENT / 100.0)
            val platformFlexCommission = flexibilityFee * (PLATFORM_FLEX_SHARE_PERCENT / 100.0)
            
            // Totals
            val landlordTotalAmount = landlordBaseAmount + landlordFlexAmount
            val platformTotalCommission = platformBaseCommission + platformFlexCommission
            
            // With rent 1000 on QUARTER_PAYMENT: fee 100, total 1100, four installments of 275;
            // landlord gets 950 + 60 = 1010 and the platform 50 + 40 = 90, which together equal
            // the total.
            return PaymentBreakdown(
                baseRent = baseRent,
                paymentOption = paymentOption,
                flexibilityFee = flexibilityFee,
                totalAmount = totalAmount,
                installmentAmount = installmentAmount,
                installmentCount = paymentOption.getInstallmentCount(),
                landlordBaseAmount = landlordBaseAmount,
                platformBaseCommission = platformBaseCommission,
                landlordFlexAmount = landlordFlexAmount,
                platformFlexCommission = platformFlexCommission,
                landlordTotalAmount = landlordTotalAmount,
                platformTotalCommission = platformTotalCommission
            )
        }
    }
}
