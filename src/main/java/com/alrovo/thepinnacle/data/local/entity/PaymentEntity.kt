package com.alrovo.thepinnacle.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room entity for offline first payment history storage.
 * Caches payment history locally.
 */
@Entity(
    tableName = "payments",
    indices = [
        Index("createdAt")
    ]
)
/**
 * The id comes from the caller, not autoGenerate, so inserting a duplicate id follows the DAO's
 * conflict strategy. The createdAt index sorts text, so ordering holds only for sortable string
 * formats.
 */
data class PaymentEntity(
    @PrimaryKey
    val id: Int,
    val amount: Double,
    val paymentType: String,
    val paymentStatus: String,
    val mpesaReceiptNumber: String?,
    val responseDescription: String?,
    val createdAt: String,
    val updatedAt: Long = System.currentTimeMillis()
)
