/*
 * Declares how identity verification status is read and how a submission is sent, with each call
 * returning a Flow of Resource values.
 */
package com.alrovo.thepinnacle.domain.repository

import android.net.Uri
import com.alrovo.thepinnacle.domain.model.VerificationStatus
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow

interface VerificationRepository {
    suspend fun getVerificationStatus(): Flow<Resource<VerificationStatus>>
    /**
     * The supporting document may be null, and the token defaults to null, so callers can omit
     * both.
     */
    suspend fun submitVerification(
        idNumber: String,
        idDocumentUri: Uri,
        supportingDocUri: Uri?,
        token: String? = null
    ): Flow<Resource<String>>
}
