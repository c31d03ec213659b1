/*
 * Implements the app's authentication and account operations by calling the remote API, then
 * keeping the returned token, role and user id in PreferencesManager and the user row in the local
 * UserDao. Each public operation returns a cold Flow that, when collected, emits Loading and then
 * one Success or Error; exceptions thrown inside become an Error message through
 * NetworkUtils.handleException. Login, social login and social registration store their session
 * through saveSession. Email registration stores only the token, and the session is finished later
 * by selectRole through completeLogin. Authenticated calls read the stored token and send it as a
 * Bearer header. Logout and deleteAccount clear preferences and every cached user, conversation
 * and message.
 */
package com.alrovo.thepinnacle.data.repository

import android.content.Context
import android.net.Uri
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.local.dao.ConversationDao
import com.alrovo.thepinnacle.data.local.dao.MessageDao
import com.alrovo.thepinnacle.data.local.dao.UserDao
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.fcm.FcmTokenManager
import com.alrovo.thepinnacle.data.remote.dto.AuthResponseDto
import com.alrovo.thepinnacle.data.remote.dto.DeleteAccountRequestDto
import com.alrovo.thepinnacle.data.remote.dto.ForgotPasswordRequestDto
import com.alrovo.thepinnacle.data.remote.dto.LoginRequestDto
import com.alrovo.thepinnacle.data.remote.dto.RegisterRequestDto
import com.alrovo.thepinnacle.data.remote.dto.ResetPasswordRequestDto
import com.alrovo.thepinnacle.data.remote.dto.RoleRequestDto
import com.alrovo.thepinnacle.data.remote.dto.SendVerificationOtpRequestDto
import com.alrovo.thepinnacle.data.remote.dto.SocialLoginRequestDto
import com.alrovo.thepinnacle.data.remote.dto.SocialRegisterRequestDto
import com.alrovo.thepinnacle.data.remote.dto.UpdateProfileRequestDto
import com.alrovo.thepinnacle.data.remote.dto.UserDto
import com.alrovo.thepinnacle.data.remote.dto.VerifyEmailOtpRequestDto
import com.alrovo.thepinnacle.data.remote.dto.VerifyPasswordRequestDto
import com.alrovo.thepinnacle.data.remote.dto.VerifyResetTokenRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.data.util.toDomain
import com.alrovo.thepinnacle.data.util.toEntity
import com.alrovo.thepinnacle.domain.model.AuthResult
import com.alrovo.thepinnacle.domain.model.User
import com.alrovo.thepinnacle.domain.model.UserRole
import com.alrovo.thepinnacle.domain.repository.AuthRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

/**
 * Hilt injects the application context (used for the content resolver, the cache directory and the
 * push-token manager), the API client, the three DAOs and the preferences store. The class keeps
 * no mutable state of its own.
 */
class AuthRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiService: ApiService,
    private val userDao: UserDao,
    private val preferencesManager: PreferencesManager,
    private val conversationDao: ConversationDao,
    private val messageDao: MessageDao
) : AuthRepository {

    /**
     * Registers with an optional role and, on success, returns a user assembled from the submitted
     * fields with isActive false. Only the token is stored; the user id and role are not, and
     * nothing is written to the database.
     */
    override suspend fun register(
        fullname: String,
        email: String,
        countryCode: String,
        phoneNumber: String,
        password: String,
        dateOfBirth: String,
        termsAgreed: Boolean,
        role: String?
    ): Flow<Resource<AuthResult>> = flow {
        try {
            // Loading is emitted inside the try, before any request is built, so collectors see it
            // ahead of the result.
            emit(Resource.Loading())

            val request = RegisterRequestDto(
                fullname = fullname,
                email = email,
                countryCode = countryCode,
                phoneNumber = phoneNumber,
                password = password,
                dateOfBirth = dateOfBirth,
                termsAgreed = termsAgreed,
                role = role
            )

            val response = apiService.register(request)

            // Both the HTTP status and the body's success flag must pass. A 2xx reply whose body
            // says success false falls to the error branch, where that body's own message is used
            // first.
            if (response.isSuccessful && response.body()?.success == true) {
                val authData = response.body()?.data

                if (authData != null) {
                    // The user is built from the submitted fields; the response carries only
                    // email, userId and token, and the role stays PENDING until selectRole.
                    val result = AuthResult(
                        user = User(
                            id = authData.userId,
                            fullname = fullname,
                            email = email,
                            countryCode = countryCode,
                            phoneNumber = phoneNumber,
                            dateOfBirth = dateOfBirth,
                            role = UserRole.PENDING,
                            isActive = false
                        ),
                        token = authData.token
                    )
                    // Save token (even though user is inactive)
                    preferencesManager.saveAuthToken(result.token)
                    emit(Resource.Success(result))
                } else {
                    // A success reply without data emits this parse error instead of Success, and
                    // no token is stored.
                    emit(Resource.Error("Failed to parse response"))
                }
            } else {
                // The body message wins. Otherwise the raw error body is parsed as JSON for a
                // message field, and the fallback is used when neither exists; for example, an
                // HTML error page gives Registration failed.
                val errorMessage = response.body()?.message
                    ?: parseErrorMessage(response.errorBody()?.string(), "Registration failed")
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            // Any exception in building, sending or reading the response, including a failure
            // while saving the token, ends in a single Error whose text comes from
            // handleException.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Same path as register, but it sends the OTP and leaves the role at the RegisterRequestDto
     * default. Unlike register, it stores both the token and the user id, and only when the token
     * is non-empty, so an empty token leaves preferences unchanged.
     */
    override suspend fun registerWithOtp(
        fullname: String,
        email: String,
        countryCode: String,
        phoneNumber: String,
        password: String,
        dateOfBirth: String,
        termsAgreed: Boolean,
        otp: String
    ): Flow<Resource<AuthResult>> = flow {
        try {
            emit(Resource.Loading())

            // The OTP goes with the other fields in the same register request, with no role.
            val request = RegisterRequestDto(
                fullname = fullname,
                email = email,
                countryCode = countryCode,
                phoneNumber = phoneNumber,
                password = password,
                dateOfBirth = dateOfBirth,
                termsAgreed = termsAgreed,
                otp = otp
            )

            val response = apiService.register(request)

            if (response.isSuccessful && response.body()?.success == true) {
                val authData = response.body()?.data

                if (authData != null) {
                    val result = AuthResult(
                        user = User(
                            id = authData.userId,
                            fullname = fullname,
                            email = email,
                            countryCode = countryCode,
                            phoneNumber = phoneNumber,
                            dateOfBirth = dateOfBirth,
                            role = UserRole.PENDING,
                            isActive = false
                        ),
                        token = authData.token
                    )
                    // Token and user id are saved for the role selection that follows
                    if (result.token.isNotEmpty()) {
                        preferencesManager.saveAuthToken(result.token)
                        preferencesManager.saveUserId(result.user.id.toString())
                    }
                    emit(Resource.Success(result))
                } else {
                    emit(Resource.Error("Failed to parse response"))
                }
            } else {
                val errorMessage = response.body()?.message
                    ?: parseErrorMessage(response.errorBody()?.string(), "Registration failed")
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun login(email: String, password: String): Flow<Resource<AuthResult>> = flow {
        try {
            emit(Resource.Loading())

            val request = LoginRequestDto(
                email = email,
                password = password
            )

            val response = apiService.login(request)

            if (response.isSuccessful && response.body()?.success == true) {
                val authData = response.body()?.data
                // Inside the result != null branch, authData is smart-cast to non-null, because
                // result can only be non-null when authData was. That is why the next line reads
                // it without a safe call.
                val result = authData?.toDomain()

                if (result != null) {
                    // The session is stored only when no verification is pending
                    if (!authData.verificationRequired) saveSession(authData)
                    emit(Resource.Success(result))
                } else {
                    emit(Resource.Error("Failed to parse response"))
                }
            } else {
                val errorMessage = response.body()?.message
                    ?: parseErrorMessage(response.errorBody()?.string(), "Login failed")
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Fetches the profile with the stored token, reads the user under the key user in the data
     * map, and caches it with insertUser before emitting it.
     */
    override suspend fun getProfile(): Flow<Resource<User>> = flow {
        try {
            emit(Resource.Loading())
            val token = preferencesManager.getAuthToken()
            val response = apiService.getProfile("Bearer $token")

            if (response.isSuccessful && response.body()?.success == true) {
                // The double !! throws when data is absent; the catch below turns that into an
                // Error. Without a user entry the parse error is emitted.
                val userData = response.body()!!.data!!["user"]
                if (userData != null) {
                    userDao.insertUser(userData.toEntity())
                    emit(Resource.Success(userData.toDomain()))
                } else {
                    emit(Resource.Error("Failed to parse user data"))
                }
            } else {
                // Unlike login and register, a failure body without a message is not parsed as
                // JSON; the fixed text is used directly.
                val errorMessage = response.body()?.message ?: "Failed to get profile"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Exchanges a provider id token for an app session. The provider string goes to the server
     * unchanged, and result handling matches login, including skipping saveSession while
     * verification is required.
     */
    override suspend fun socialLogin(idToken: String, provider: String): Flow<Resource<AuthResult>> = flow {
        try {
            emit(Resource.Loading())

            val request = SocialLoginRequestDto(
                provider = provider,
                idToken = idToken
            )

            val response = apiService.socialLogin(request)

            if (response.isSuccessful && response.body()?.success == true) {
                val authData = response.body()?.data
                val result = authData?.toDomain()

                if (result != null) {
                    // Only save the session if verification is NOT required
                    if (!authData.verificationRequired) saveSession(authData)
                    emit(Resource.Success(result))
                } else {
                    emit(Resource.Error("Failed to parse response"))
                }
            } else {
                val errorMessage = response.body()?.message
                    ?: parseErrorMessage(response.errorBody()?.string(), "Social login failed")
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Registers through a provider id token plus the country code, phone number, date of birth and
     * role, all sent in one request. Result handling then matches socialLogin.
     */
    override suspend fun socialRegister(
        idToken: String,
        provider: String,
        countryCode: String,
        phoneNumber: String,
        dateOfBirth: String,
        role: String,
        termsAgreed: Boolean
    ): Flow<Resource<AuthResult>> = flow {
        try {
            emit(Resource.Loading())

            val request = SocialRegisterRequestDto(
                provider = provider,
                idToken = idToken,
                countryCode = countryCode,
                phoneNumber = phoneNumber,
                dateOfBirth = dateOfBirth,
                role = role,
                termsAgreed = termsAgreed
            )

            val response = apiService.socialRegister(request)

            if (response.isSuccessful && response.body()?.success == true) {
                val authData = response.body()?.data
                val result = authData?.toDomain()

                if (result != null) {
                    // The session is only stored locally once no further verification is pending
                    if (!authData.verificationRequired) saveSession(authData)
                    emit(Resource.Success(result))
                } else {
                    emit(Resource.Error("Failed to parse response"))
                }
            } else {
                // Here a missing body message yields the fixed text without reading the error
                // body.
                val errorMessage = response.body()?.message ?: "Social registration failed"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Returns early with Not authenticated when no token is stored, so no request is sent. On
     * success, the user returned by the server, not the submitted values, is written with
     * updateUser and emitted.
     */
    override suspend fun updateProfile(
        fullname: String,
        countryCode: String,
        phoneNumber: String
    ): Flow<Resource<User>> = flow {
        try {
            emit(Resource.Loading())
            val token = preferencesManager.getAuthToken()

            if (token.isNullOrEmpty()) {
                emit(Resource.Error("Not authenticated"))
                return@flow
            }

            val request = UpdateProfileRequestDto(
                fullname = fullname,
                countryCode = countryCode,
                phoneNumber = phoneNumber
            )

            val response = apiService.updateProfile("Bearer $token", request)

            if (response.isSuccessful && response.body()?.success == true) {
                // The !! operators throw on a success reply without data. The outer catch turns
                // that into an Error, and the local row is left unchanged.
                val userData = response.body()!!.data!!.user

                // Update local database
                userDao.updateUser(userData.toEntity())
                emit(Resource.Success(userData.toDomain()))
            } else {
                val errorMessage = response.body()?.message ?: "Profile update failed"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Copies the picked image into a cache file, uploads it as the multipart part profile_picture,
     * and stores the user the server returns. The temporary file lives only for the duration of
     * the request.
     */
    override suspend fun uploadProfilePicture(imageUri: Uri): Flow<Resource<User>> = flow {
        try {
            emit(Resource.Loading())
            val token = preferencesManager.getAuthToken()

            if (token.isNullOrEmpty()) {
                emit(Resource.Error("Not authenticated"))
                return@flow
            }

            // Convert URI to file
            val inputStream = context.contentResolver.openInputStream(imageUri)
            // A null stream means the provider gave nothing to read. openInputStream can also
            // throw, for example FileNotFoundException for a missing file, which the outer catch
            // reports.
            if (inputStream == null) {
                emit(Resource.Error("Failed to read image"))
                return@flow
            }

            // Detect MIME type and file extension
            val mimeType = context.contentResolver.getType(imageUri) ?: "image/jpeg"
            // The extension comes from a substring match on the MIME type. image/png gives .png
            // and image/webp gives .webp. Anything else, such as image/heic, gives .jpg while the
            // part still carries the reported type.
            val extension = when {
                mimeType.contains("png") -> ".png"
                mimeType.contains("webp") -> ".webp"
                else -> ".jpg"
            }

            // The name takes the form profile_picture_<millis>.png and is also the filename sent
            // in the multipart part.
            val file = File(context.cacheDir, "profile_picture_${System.currentTimeMillis()}$extension")

            // Both the output stream and the content resolver's input stream are closed by use.
            FileOutputStream(file).use { outputStream ->
                inputStream.use { it.copyTo(outputStream) }
            }

            // Create multipart request with correct MIME type
            val requestFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
            // The form field name profile_picture is what the server reads the file from.
            // file.name supplies the filename with its detected extension.
            val multipartBody = MultipartBody.Part.createFormData(
                "profile_picture",
                file.name,
                requestFile
            )

            // The response is bound outside the try so that the file is deleted before the body is
            // inspected. The result of delete is not checked.
            val response = try {
                apiService.uploadProfilePicture("Bearer $token", multipartBody)
            } finally {
                // Clean up temp file, also when the call throws
                file.delete()
            }

            if (response.isSuccessful && response.body()?.success == true) {
                val userData = response.body()!!.data!!.user

                // Update local database
                userDao.updateUser(userData.toEntity())
                emit(Resource.Success(userData.toDomain()))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to upload profile picture"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Sends only the token. The updated user from the server is written locally and emitted, as in
     * uploadProfilePicture.
     */
    override suspend fun removeProfilePicture(): Flow<Resource<User>> = flow {
        try {
            emit(Resource.Loading())
            val token = preferencesManager.getAuthToken()

            if (token.isNullOrEmpty()) {
                emit(Resource.Error("Not authenticated"))
                return@flow
            }

            val response = apiService.removeProfilePicture("Bearer $token")

            if (response.isSuccessful && response.body()?.success == true) {
                val userData = response.body()!!.data!!.user

                // Update local database
                userDao.updateUser(userData.toEntity())
                emit(Resource.Success(userData.toDomain()))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to remove profile picture"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Checks the signed-in account's password on the server. A wrong password can arrive either as
     * Success(false) or as an Error, depending on how the server replies.
     */
    override suspend fun verifyPassword(password: String): Flow<Resource<Boolean>> = flow {
        try {
            emit(Resource.Loading())
            val token = preferencesManager.getAuthToken()

            if (token.isNullOrEmpty()) {
                emit(Resource.Error("Not authenticated"))
                return@flow
            }

            val request = VerifyPasswordRequestDto(password = password)
            val response = apiService.verifyPassword("Bearer $token", request)

            if (response.isSuccessful && response.body()?.success == true) {
                // The success check above guarantees a body, so !! cannot fail here. A missing
                // data field still becomes false.
                val verified = response.body()!!.data?.verified ?: false
                emit(Resource.Success(verified))
            } else {
                val errorMessage = response.body()?.message ?: "Password verification failed"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Asks the server to send a reset code to the email. No token is read and nothing local
     * changes, so this works while signed out.
     */
    override suspend fun forgotPassword(email: String): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())

            val request = ForgotPasswordRequestDto(email = email)
            val response = apiService.forgotPassword(request)

            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(Unit))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to send reset code"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * The token parameter is the reset code being checked, not the auth token kept in preferences.
     */
    override suspend fun verifyResetToken(token: String): Flow<Resource<Boolean>> = flow {
        try {
            emit(Resource.Loading())

            val request = VerifyResetTokenRequestDto(token = token)
            val response = apiService.verifyResetToken(request)

            if (response.isSuccessful && response.body()?.success == true) {
                // A null data field gives false, so callers must check the Boolean and not only
                // Success.
                val verified = response.body()?.data?.verified ?: false
                emit(Resource.Success(verified))
            } else {
                val errorMessage = response.body()?.message ?: "Invalid or expired code"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Requests an email OTP for the address without authentication. Nothing is stored locally, and
     * Success carries no data.
     */
    override suspend fun sendVerificationOtp(email: String): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())

            val request = SendVerificationOtpRequestDto(email = email)
            val response = apiService.sendVerificationOtp(request)

            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(Unit))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to send OTP"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * As in verifyResetToken, a success reply without data gives Success(false) rather than an
     * Error.
     */
    override suspend fun verifyEmailOtp(email: String, otp: String): Flow<Resource<Boolean>> = flow {
        try {
            emit(Resource.Loading())

            val request = VerifyEmailOtpRequestDto(email = email, otp = otp)
            val response = apiService.verifyEmailOtp(request)

            if (response.isSuccessful && response.body()?.success == true) {
                val verified = response.body()?.data?.verified ?: false
                emit(Resource.Success(verified))
            } else {
                val errorMessage = response.body()?.message ?: "Invalid OTP code"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Sends the chosen role with the token saved during registration and reads the user and an
     * optional new token from a loosely typed map. It then finishes the session through
     * completeLogin. Country code, phone number and date of birth are not read from this response,
     * so the stored user has them empty.
     */
    override suspend fun selectRole(role: String): Flow<Resource<AuthResult>> = flow {
        try {
            emit(Resource.Loading())

            val request = RoleRequestDto(role = role)

            val token = preferencesManager.getAuthToken()
            val response = apiService.selectRole("Bearer $token", request)

            if (response.isSuccessful && response.body()?.success == true) {
                // Parse response data manually
                val responseData = response.body()!!.data
                // A user value that is missing or not a map makes the cast give null, and the
                // parse error is emitted without touching preferences.
                val userMap = responseData?.get("user") as? Map<*, *>
                // Token precedence is: a string token in the response, then the stored token, then
                // an empty string. For example, a response without a token keeps the registration
                // token.
                val newToken = responseData?.get("token") as? String ?: token ?: ""

                if (userMap != null) {
                    // The id may arrive as any Number type, so it goes through toInt: 42.0 becomes
                    // 42 and a missing id becomes 0. Only the exact lowercase strings tenant and
                    // landlord map to a role; anything else leaves it PENDING. A missing is_active
                    // counts as true.
                    val user = User(
                        id = (userMap["id"] as? Number)?.toInt() ?: 0,
                        fullname = userMap["fullname"] as? String ?: "",
                        email = userMap["email"] as? String ?: "",
                        countryCode = "",
                        phoneNumber = "",
                        dateOfBirth = "",
                        role = when (userMap["role"] as? String) {
                            "tenant" -> UserRole.TENANT
                            "landlord" -> UserRole.LANDLORD
                            else -> UserRole.PENDING
                        },
                        isActive = userMap["is_active"] as? Boolean ?: true
                    )

                    val result = AuthResult(
                        user = user,
                        token = newToken
                    )

                    // Complete login automatically
                    completeLogin(result)

                    // completeLogin runs before Success is emitted. If writing preferences or the
                    // database throws, the flow ends in an Error even though the server has
                    // already accepted the role.
                    emit(Resource.Success(result))
                } else {
                    emit(Resource.Error("Failed to parse user data"))
                }
            } else {
                val errorMessage = response.body()?.message ?: "Failed to select role"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            // Unlike the other operations, this one logs the exception with its stack trace before
            // mapping it.
            android.util.Log.e("AuthRepository", "Select role exception", e)
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Serves two paths: a reset code for a signed-out user, or the current password for a
     * signed-in one. Either argument may be null, and the new password is always sent.
     */
    override suspend fun resetPassword(
        token: String?,
        currentPassword: String?,
        newPassword: String
    ): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())

            // Try to get current auth token (for authenticated users)
            val authToken = preferencesManager.getAuthToken()

            val request = ResetPasswordRequestDto(
                token = token,
                currentPassword = currentPassword,
                password = newPassword
            )

            // Include Authorization header if user is logged in
            val authHeader = authToken?.let { "Bearer $it" }

            val response = apiService.resetPassword(authHeader, request)

            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(Unit))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to reset password"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Deletes the account on the server with password confirmation, then clears local state
     * through logout. On failure, nothing local is cleared.
     */
    override suspend fun deleteAccount(password: String): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())
            val token = preferencesManager.getAuthToken()

            if (token.isNullOrEmpty()) {
                emit(Resource.Error("Not authenticated"))
                return@flow
            }

            val request = DeleteAccountRequestDto(password = password)
            val response = apiService.deleteAccount("Bearer $token", request)

            if (response.isSuccessful && response.body()?.success == true) {
                // Clear all local data
                logout()
                emit(Resource.Success(Unit))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to delete account"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Persists an AuthResult as the active session. The token, the lowercase role name and the id
     * go to preferences. The user is rebuilt as a UserDto so it is stored through the same
     * toEntity mapping as users from the API. For example, UserRole.TENANT is saved as tenant,
     * matching the strings selectRole parses.
     */
    override suspend fun completeLogin(authResult: AuthResult) {
        preferencesManager.saveAuthToken(authResult.token)
        preferencesManager.saveUserRole(authResult.user.role.name.lowercase())
        preferencesManager.saveUserId(authResult.user.id.toString())

        val user = UserDto(
            id = authResult.user.id,
            fullname = authResult.user.fullname,
            email = authResult.user.email,
            countryCode = authResult.user.countryCode,
            phoneNumber = authResult.user.phoneNumber,
            dateOfBirth = authResult.user.dateOfBirth,
            role = authResult.user.role.name.lowercase(),
            isActive = authResult.user.isActive
        )
        userDao.insertUser(user.toEntity())
    }

    /**
     * Stores a session straight from the API DTO. The role is saved exactly as the server sent it,
     * without lowercasing, and the user is written with insertUser.
     */
    private suspend fun saveSession(authData: AuthResponseDto) {
        preferencesManager.saveAuthToken(authData.token)
        preferencesManager.saveUserRole(authData.user.role)
        preferencesManager.saveUserId(authData.user.id.toString())
        userDao.insertUser(authData.user.toEntity())
    }

    /**
     * Extracts message from a JSON error body. A null body, non-JSON text or a missing key all
     * give the fallback. For example, {"message":"Email taken"} gives Email taken, while
     * {"error":1} gives the fallback.
     */
    private fun parseErrorMessage(errorBody: String?, fallback: String): String =
        errorBody?.let {
            try {
                JSONObject(it).optString("message", fallback)
            } catch (e: Exception) {
                fallback
            }
        } ?: fallback

    /**
     * Removes this device's push token from the server while the session still holds the auth
     * token, then clears stored preferences and all cached users, conversations and messages.
     */
    override suspend fun logout() {
        FcmTokenManager(preferencesManager, apiService, context).unregisterToken()
        // If unregisterToken throws, none of the clearing steps below run, and the exception
        // propagates to the caller.
        preferencesManager.clearAll()
        userDao.deleteAll()
        conversationDao.deleteAllConversations()
        messageDao.deleteAllMessages()
    }
}
