/*
 * Unwraps a response whose billing summary sits under the summary key.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BillingSummaryResponseDto(
    @SerializedName("summary") val summary: BillingSummaryDto
)
