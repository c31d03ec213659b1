/*
 * Landlord verification requests are reported as Resource flows: Loading comes first, then a
 * Success or an Error. A status read maps the raw server string through
 * VerificationState.fromString into the domain model. A submission builds a multipart request from
 * the id number and the document Uris. Both flows are cold, so nothing is sent until they are
 * collected, and each collection sends its own request. Exceptions raised inside the flow are
 * turned into error text by NetworkUtils.handleException.
 */
package com.alrovo.thepinnacle.data.repository

import android.content.Context
import android.net.Uri
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.VerificationState
import com.alrovo.thepinnacle.domain.model.VerificationStatus
import com.alrovo.thepinnacle.domain.repository.VerificationRepository
import com.alrovo.thepinnacle.util.FileUtils
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The application context is what FileUtils uses to read the document Uris into multipart parts.
 */
class VerificationRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : VerificationRepository {

    override suspend fun getVerificationStatus(): Flow<Resource<VerificationStatus>> = flow {
        try {
            emit(Resource.Loading())
            // The token is read when the flow is collected, not when getVerificationStatus is
            // called.
            val token = preferencesManager.getAuthToken()
            val response = apiService.getVerificationStatus("Bearer $token")

            if (response.isSuccessful && response.body()?.success == true) {
                val dto = response.body()?.data
                // A successful reply with no data means no verification record exists, and that is
                // reported as an error rather than as an empty status.
                if (dto != null) {
                    emit(
                        Resource.Success(
                            VerificationStatus(
                                status = VerificationState.fromString(dto.status),
                                verifiedBadge = dto.verifiedBadge,
                                rejectionReason = dto.rejectionReason,
                                submittedAt = dto.submittedAt,
                                reviewedAt = dto.reviewedAt
                            )
                        )
                    )
                } else {
                    emit(Resource.Error("No verification record found"))
                }
            } else {
                // This branch covers both a non-2xx status and a 2xx reply whose success flag is
                // false.
                emit(Resource.Error(response.body()?.message ?: "Failed to get verification status"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * A token passed in (right after registration, before it is stored) wins over the stored one.
     */
    override suspend fun submitVerification(
        idNumber: String,
        idDocumentUri: Uri,
        supportingDocUri: Uri?,
        token: String?
    ): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())
            val authToken = token ?: preferencesManager.getAuthToken()

            // The ID document is required. If it can't be read into a part, an error is emitted
            // and return@flow ends the flow before any request.
            val idDocument = FileUtils.uriToMultipartPart(context, idDocumentUri, "id_document")
            if (idDocument == null) {
                emit(Resource.Error("Failed to read ID document"))
                return@flow
            }
            // The supporting document is optional; without one the part is sent empty.
            val supportingDocument = supportingDocUri?.let {
                // If a supporting Uri is given but FileUtils returns null for it, the elvis below
                // also falls back to the empty part, so the request still goes out.
                FileUtils.uriToMultipartPart(context, it, "supporting_document")
            } ?: MultipartBody.Part.createFormData("supporting_document", "")

            // The id number is sent as a text/plain part next to the two file parts.
            val response = apiService.submitVerification(
                "Bearer $authToken",
                idNumber.toRequestBody("text/plain".toMediaTypeOrNull()),
                idDocument,
                supportingDocument
            )

            if (response.isSuccessful && response.body()?.success == true) {
                // The server's message is passed on as the success text, with a default when the
                // body has none.
                emit(Resource.Success(response.body()?.message ?: "Verification submitted"))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to submit verification"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
