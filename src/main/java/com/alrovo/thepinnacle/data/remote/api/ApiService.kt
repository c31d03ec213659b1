/*
 * Declares the Retrofit contract for the app's backend: each suspend method binds one HTTP verb
 * and relative path to a call, and Retrofit builds the implementation from these annotations at
 * runtime. The paths have no leading slash, so they resolve under the path of whatever base URL
 * the Retrofit instance was built with. Calls that need a user take the raw Authorization header
 * value as a plain String and send it verbatim, so callers must pass the complete header value the
 * server expects. Every method returns a Retrofit Response, which hands back non-2xx replies
 * instead of throwing, so callers must check the status and body themselves; network failures
 * still surface as exceptions from the suspend call. All payloads except the one from
 * getLandlordPropertiesWithTenantCounts are wrapped in ApiResponseDto.
 */
package com.alrovo.thepinnacle.data.remote.api

import com.alrovo.thepinnacle.data.remote.dto.AcceptBookingRequestDto
import com.alrovo.thepinnacle.data.remote.dto.AddTenantDirectlyDto
import com.alrovo.thepinnacle.data.remote.dto.AddTenantToPropertyRequestDto
import com.alrovo.thepinnacle.data.remote.dto.AdvertisementPaymentRequestDto
import com.alrovo.thepinnacle.data.remote.dto.AllTenantPropertiesResponseDto
import com.alrovo.thepinnacle.data.remote.dto.ApiResponseDto
import com.alrovo.thepinnacle.data.remote.dto.ApproveTenantRequestDto
import com.alrovo.thepinnacle.data.remote.dto.AuthResponseDto
import com.alrovo.thepinnacle.data.remote.dto.BillingResponseDto
import com.alrovo.thepinnacle.data.remote.dto.BillingSummaryResponseDto
import com.alrovo.thepinnacle.data.remote.dto.BillingsListResponseDto
import com.alrovo.thepinnacle.data.remote.dto.BookingResponseDto
import com.alrovo.thepinnacle.data.remote.dto.BookingsListResponseDto
import com.alrovo.thepinnacle.data.remote.dto.CancelPurchaseRequestDto
import com.alrovo.thepinnacle.data.remote.dto.CancelPurchaseResponseDto
import com.alrovo.thepinnacle.data.remote.dto.CheckPaymentStatusRequest
import com.alrovo.thepinnacle.data.remote.dto.CommentResponseDto
import com.alrovo.thepinnacle.data.remote.dto.CommentsListDto
import com.alrovo.thepinnacle.data.remote.dto.ConversationsListDto
import com.alrovo.thepinnacle.data.remote.dto.CreateBookingRequestDto
import com.alrovo.thepinnacle.data.remote.dto.CreateCommentRequestDto
import com.alrovo.thepinnacle.data.remote.dto.CreateMarketplacePostDto
import com.alrovo.thepinnacle.data.remote.dto.CreatePostRequestDto
import com.alrovo.thepinnacle.data.remote.dto.CreatePropertyRequestDto
import com.alrovo.thepinnacle.data.remote.dto.CreatePropertyResponseDto
import com.alrovo.thepinnacle.data.remote.dto.CreatePropertyV2Request
import com.alrovo.thepinnacle.data.remote.dto.DeleteAccountRequestDto
import com.alrovo.thepinnacle.data.remote.dto.DeleteImageResponseDto
import com.alrovo.thepinnacle.data.remote.dto.DeletePropertyV2ImagesRequest
import com.alrovo.thepinnacle.data.remote.dto.ForgotPasswordRequestDto
import com.alrovo.thepinnacle.data.remote.dto.InitiatePaymentRequestDto
import com.alrovo.thepinnacle.data.remote.dto.InitiatePaymentResponseDto
import com.alrovo.thepinnacle.data.remote.dto.InitiatePurchaseRequestDto
import com.alrovo.thepinnacle.data.remote.dto.InitiatePurchaseResponseDto
import com.alrovo.thepinnacle.data.remote.dto.InitiateRentPaymentRequest
import com.alrovo.thepinnacle.data.remote.dto.InitiateRentPaymentResponse
import com.alrovo.thepinnacle.data.remote.dto.InstallmentScheduleDto
import com.alrovo.thepinnacle.data.remote.dto.LandlordTenantsResponseDto
import com.alrovo.thepinnacle.data.remote.dto.LoginRequestDto
import com.alrovo.thepinnacle.data.remote.dto.MarkDeliveredRequestDto
import com.alrovo.thepinnacle.data.remote.dto.MarkForSaleRequestDto
import com.alrovo.thepinnacle.data.remote.dto.MarketplacePostDto
import com.alrovo.thepinnacle.data.remote.dto.MarketplacePostsResponseDto
import com.alrovo.thepinnacle.data.remote.dto.MessageResponseDto
import com.alrovo.thepinnacle.data.remote.dto.MessagesListDto
import com.alrovo.thepinnacle.data.remote.dto.MyPurchasesResponseDto
import com.alrovo.thepinnacle.data.remote.dto.MySalesResponseDto
import com.alrovo.thepinnacle.data.remote.dto.PaybillDetailsResponseDto
import com.alrovo.thepinnacle.data.remote.dto.PaymentHistoryDto
import com.alrovo.thepinnacle.data.remote.dto.PaymentRequestDto
import com.alrovo.thepinnacle.data.remote.dto.PaymentResponseDto
import com.alrovo.thepinnacle.data.remote.dto.PaymentStatusDto
import com.alrovo.thepinnacle.data.remote.dto.PaymentStatusResponse
import com.alrovo.thepinnacle.data.remote.dto.PendingRequestsResponseDto
import com.alrovo.thepinnacle.data.remote.dto.PostCommentDto
import com.alrovo.thepinnacle.data.remote.dto.PostResponseDto
import com.alrovo.thepinnacle.data.remote.dto.PostsListDto
import com.alrovo.thepinnacle.data.remote.dto.PropertiesListDto
import com.alrovo.thepinnacle.data.remote.dto.PropertyAccessRequestDto
import com.alrovo.thepinnacle.data.remote.dto.PropertyDto
import com.alrovo.thepinnacle.data.remote.dto.PropertyImagesListDto
import com.alrovo.thepinnacle.data.remote.dto.PropertyImagesResponseDto
import com.alrovo.thepinnacle.data.remote.dto.PropertyV2Dto
import com.alrovo.thepinnacle.data.remote.dto.PropertyV2ListResponseDto
import com.alrovo.thepinnacle.data.remote.dto.PropertyV2ResponseDto
import com.alrovo.thepinnacle.data.remote.dto.PropertyWithTenantCountResponse
import com.alrovo.thepinnacle.data.remote.dto.PurchaseStatusResponseDto
import com.alrovo.thepinnacle.data.remote.dto.RecordPaymentRequestDto
import com.alrovo.thepinnacle.data.remote.dto.RegisterRequestDto
import com.alrovo.thepinnacle.data.remote.dto.RegisterResponseDto
import com.alrovo.thepinnacle.data.remote.dto.RegisterWithOtpRequestDto
import com.alrovo.thepinnacle.data.remote.dto.RejectBookingRequestDto
import com.alrovo.thepinnacle.data.remote.dto.RejectTenantRequestDto
import com.alrovo.thepinnacle.data.remote.dto.RemoveTenantRequestDto
import com.alrovo.thepinnacle.data.remote.dto.RentPaymentDto
import com.alrovo.thepinnacle.data.remote.dto.ReportPropertyRequest
import com.alrovo.thepinnacle.data.remote.dto.ResetPasswordRequestDto
import com.alrovo.thepinnacle.data.remote.dto.RoleRequestDto
import com.alrovo.thepinnacle.data.remote.dto.SendMessageRequestDto
import com.alrovo.thepinnacle.data.remote.dto.SendVerificationOtpRequestDto
import com.alrovo.thepinnacle.data.remote.dto.SetPrimaryImageResponseDto
import com.alrovo.thepinnacle.data.remote.dto.SettingsDto
import com.alrovo.thepinnacle.data.remote.dto.SocialLoginRequestDto
import com.alrovo.thepinnacle.data.remote.dto.SocialRegisterRequestDto
import com.alrovo.thepinnacle.data.remote.dto.TenantOwnershipResponseDto
import com.alrovo.thepinnacle.data.remote.dto.TenantOwnershipsListResponseDto
import com.alrovo.thepinnacle.data.remote.dto.TenantPropertiesResponseDto
import com.alrovo.thepinnacle.data.remote.dto.TenantPropertyDto
import com.alrovo.thepinnacle.data.remote.dto.UpdateCategoryPricingRequest
import com.alrovo.thepinnacle.data.remote.dto.UpdateCategoryVacancyRequest
import com.alrovo.thepinnacle.data.remote.dto.UpdateProfileRequestDto
import com.alrovo.thepinnacle.data.remote.dto.UpdateProfileResponseDto
import com.alrovo.thepinnacle.data.remote.dto.UpdatePropertyV2BasicInfoRequest
import com.alrovo.thepinnacle.data.remote.dto.UpdateSalePriceRequestDto
import com.alrovo.thepinnacle.data.remote.dto.UpdateSettingsRequestDto
import com.alrovo.thepinnacle.data.remote.dto.UpdateTenantPropertyDto
import com.alrovo.thepinnacle.data.remote.dto.UploadImageResponseDto
import com.alrovo.thepinnacle.data.remote.dto.UserDto
import com.alrovo.thepinnacle.data.remote.dto.VerificationStatusDto
import com.alrovo.thepinnacle.data.remote.dto.VerifyEmailOtpRequestDto
import com.alrovo.thepinnacle.data.remote.dto.VerifyEmailOtpResponseDto
import com.alrovo.thepinnacle.data.remote.dto.VerifyPasswordRequestDto
import com.alrovo.thepinnacle.data.remote.dto.VerifyPasswordResponseDto
import com.alrovo.thepinnacle.data.remote.dto.VerifyResetTokenRequestDto
import com.alrovo.thepinnacle.data.remote.dto.VerifyResetTokenResponseDto

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Complete API Service interface for The Pinnacle backend
 */
interface ApiService {

    // ==================== AUTHENTICATION ====================
    @POST("api/auth/register")
    suspend fun register(@Body request: RegisterRequestDto): Response<ApiResponseDto<RegisterResponseDto>>

    /**
     * Posts to the same path as register but with a RegisterWithOtpRequestDto body, so the JSON
     * fields are all that set the two requests apart; both get the same RegisterResponseDto reply
     * type.
     */
    @POST("api/auth/register")
    suspend fun registerWithOtp(@Body request: RegisterWithOtpRequestDto): Response<ApiResponseDto<RegisterResponseDto>>

    /**
     * Sent without an Authorization header, and its AuthResponseDto reply type is the same one
     * socialLogin and socialRegister return, so one handler can process all three sign-in results.
     */
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequestDto): Response<ApiResponseDto<AuthResponseDto>>

    /**
     * Also sent without a token; the reply has the same AuthResponseDto shape as a password login.
     */
    @POST("api/auth/social-login")
    suspend fun socialLogin(@Body request: SocialLoginRequestDto): Response<ApiResponseDto<AuthResponseDto>>

    /**
     * Unlike register, which returns RegisterResponseDto, social registration answers with
     * AuthResponseDto, the same type the login calls return.
     */
    @POST("api/auth/social-register")
    suspend fun socialRegister(@Body request: SocialRegisterRequestDto): Response<ApiResponseDto<AuthResponseDto>>

    /**
     * The data type is Unit, so callers should act on the HTTP status and the ApiResponseDto
     * wrapper fields only, not on a payload.
     */
    @POST("api/auth/forgot-password")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequestDto): Response<ApiResponseDto<Unit>>

    /**
     * Sent without a token; the reset token travels inside the request body and the result comes
     * back as VerifyResetTokenResponseDto.
     */
    @POST("api/auth/verify-reset-token")
    suspend fun verifyResetToken(@Body request: VerifyResetTokenRequestDto): Response<ApiResponseDto<VerifyResetTokenResponseDto>>

    @POST("api/auth/reset-password")
    suspend fun resetPassword(
        @Header("Authorization") token: String? = null,
        @Body request: ResetPasswordRequestDto
    ): Response<ApiResponseDto<Unit>>

    /**
     * Sent without an Authorization header, and like forgotPassword its data is typed Unit, so
     * success shows only in the status and wrapper.
     */
    @POST("api/auth/send-verification-otp")
    suspend fun sendVerificationOtp(@Body request: SendVerificationOtpRequestDto): Response<ApiResponseDto<Unit>>

    /**
     * Also unauthenticated; the outcome of the check is read from VerifyEmailOtpResponseDto.
     */
    @POST("api/auth/verify-email-otp")
    suspend fun verifyEmailOtp(@Body request: VerifyEmailOtpRequestDto): Response<ApiResponseDto<VerifyEmailOtpResponseDto>>

    /**
     * Here the token is required, unlike resetPassword, so this request always carries an
     * Authorization header next to the password body.
     */
    @POST("api/auth/verify-password")
    suspend fun verifyPassword(
        @Header("Authorization") token: String,
        @Body request: VerifyPasswordRequestDto
    ): Response<ApiResponseDto<VerifyPasswordResponseDto>>

    /**
     * The data is a Map from String keys to UserDto rather than a bare UserDto, so callers must
     * look the user up under the key the server uses; a missing key gives null from the map.
     */
    @GET("api/auth/me")
    suspend fun getProfile(@Header("Authorization") token: String): Response<ApiResponseDto<Map<String, UserDto>>>
    
    @HTTP(method = "DELETE", path = "api/users/account", hasBody = true)
    suspend fun deleteAccount(
        @Header("Authorization") token: String,
        @Body request: DeleteAccountRequestDto
    ): Response<ApiResponseDto<Unit>>

    /**
     * The body is a plain String-to-String map serialized by the configured converter, so its key
     * names are chosen by the caller and nothing here checks them; the data comes back untyped as
     * Any.
     */
    @POST("api/auth/fcm-token")
    suspend fun registerFcmToken(
        @Header("Authorization") token: String,
        @Body body: Map<String, String>
    ): Response<ApiResponseDto<Any>>

    @HTTP(method = "DELETE", path = "api/auth/fcm-token", hasBody = false)
    suspend fun removeFcmToken(@Header("Authorization") token: String): Response<ApiResponseDto<Any>>

    // ==================== USER ====================
    @PUT("api/users/profile")
    suspend fun updateProfile(
        @Header("Authorization") token: String,
        @Body request: UpdateProfileRequestDto
    ): Response<ApiResponseDto<UpdateProfileResponseDto>>

    /**
     * The data is an untyped Map<String, Any>, so callers must cast each entry and handle absent
     * keys; how numbers are typed in it depends on the converter.
     */
    @PUT("api/users/select-role")
    suspend fun selectRole(
        @Header("Authorization") token: String,
        @Body request: RoleRequestDto
    ): Response<ApiResponseDto<Map<String, Any>>>

    // ==================== SETTINGS ====================
    @GET("api/settings")
    suspend fun getSettings(@Header("Authorization") token: String): Response<ApiResponseDto<SettingsDto>>

    /**
     * Returns the same SettingsDto type that getSettings returns, so the reply can stand in for a
     * fresh read after the update.
     */
    @PUT("api/settings")
    suspend fun updateSettings(
        @Header("Authorization") token: String,
        @Body request: UpdateSettingsRequestDto
    ): Response<ApiResponseDto<SettingsDto>>

    // ==================== PAYMENTS ====================
    @POST("api/payments/initiate-registration")
    suspend fun initiateRegistrationPayment(
        @Header("Authorization") token: String,
        @Body request: PaymentRequestDto
    ): Response<ApiResponseDto<PaymentResponseDto>>

    @GET("api/payments/status/{checkout_request_id}")
    suspend fun getPaymentStatus(
        @Header("Authorization") token: String,
        @Path("checkout_request_id") checkoutRequestId: String
    ): Response<ApiResponseDto<PaymentStatusDto>>

    /**
     * Takes no paging or filter parameters; the token alone decides whose history comes back in
     * PaymentHistoryDto.
     */
    @GET("api/payments/history")
    suspend fun getPaymentHistory(@Header("Authorization") token: String): Response<ApiResponseDto<PaymentHistoryDto>>

    // ==================== ADVERTISEMENTS ====================
    @POST("api/advertisements/initiate-payment")
    suspend fun initiateAdvertisementPayment(
        @Header("Authorization") token: String,
        @Body request: AdvertisementPaymentRequestDto
    ): Response<ApiResponseDto<PaymentResponseDto>>

    // ==================== PROPERTIES ====================
    @GET("api/properties")
    suspend fun getAllProperties(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): Response<ApiResponseDto<PropertiesListDto>>

    /**
     * Like getAllProperties above (which defaults to page 1 and a limit of 20), this read sends no
     * Authorization header.
     */
    @GET("api/properties/{id}")
    suspend fun getPropertyById(@Path("id") propertyId: Int): Response<ApiResponseDto<PropertyDto>>

    /**
     * The reply type is CreatePropertyResponseDto, which updateProperty below returns as well.
     */
    @POST("api/properties")
    suspend fun createProperty(
        @Header("Authorization") token: String,
        @Body request: CreatePropertyRequestDto
    ): Response<ApiResponseDto<CreatePropertyResponseDto>>

    /**
     * Reuses CreatePropertyRequestDto and CreatePropertyResponseDto from create; only the id in
     * the path tells the server which property the PUT applies to.
     */
    @PUT("api/properties/{id}")
    suspend fun updateProperty(
        @Header("Authorization") token: String,
        @Path("id") propertyId: Int,
        @Body request: CreatePropertyRequestDto
    ): Response<ApiResponseDto<CreatePropertyResponseDto>>

    /**
     * The result is an untyped map, so callers can rely on the status and wrapper but must cast
     * anything they read from the data.
     */
    @DELETE("api/properties/{id}")
    suspend fun deleteProperty(
        @Header("Authorization") token: String,
        @Path("id") propertyId: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * Returns the same PropertiesListDto as the public listing, but it is scoped by the token and
     * takes no page or limit, so there is no paging on this call.
     */
    @GET("api/properties/my-properties")
    suspend fun getMyProperties(@Header("Authorization") token: String): Response<ApiResponseDto<PropertiesListDto>>

    // ==================== PROPERTIES V2 ====================
    @GET("api/v2/properties")
    suspend fun getAllPropertiesV2(
        @QueryMap filters: Map<String, String> = emptyMap()
    ): Response<ApiResponseDto<PropertyV2ListResponseDto>>

    @GET("api/v2/properties/my-properties")
    suspend fun getMyPropertiesV2(@Header("Authorization") token: String): Response<ApiResponseDto<List<PropertyV2Dto>>>

    /**
     * Creation answers with PropertyV2ResponseDto, the same type every v2 update below returns.
     */
    @POST("api/v2/properties")
    suspend fun createPropertyV2(
        @Header("Authorization") token: String,
        @Body request: CreatePropertyV2Request
    ): Response<ApiResponseDto<PropertyV2ResponseDto>>

    /**
     * Only basic info travels in this PUT; category pricing and vacancy have their own PATCH
     * calls, so a full edit can take several requests, each answered with a PropertyV2ResponseDto.
     */
    @PUT("api/v2/properties/{id}")
    suspend fun updatePropertyV2BasicInfo(
        @Header("Authorization") token: String,
        @Path("id") propertyId: Int,
        @Body request: UpdatePropertyV2BasicInfoRequest
    ): Response<ApiResponseDto<PropertyV2ResponseDto>>

    /**
     * The category id is nested under the property id in the path, so callers need both the
     * property's id and the category's own id to change one category's pricing.
     */
    @PATCH("api/v2/properties/{id}/categories/{categoryId}/pricing")
    suspend fun updatePropertyV2CategoryPricing(
        @Header("Authorization") token: String,
        @Path("id") propertyId: Int,
        @Path("categoryId") categoryId: Int,
        @Body request: UpdateCategoryPricingRequest
    ): Response<ApiResponseDto<PropertyV2ResponseDto>>

    /**
     * Same path shape and reply type as the pricing call, but the PATCH body is an
     * UpdateCategoryVacancyRequest.
     */
    @PATCH("api/v2/properties/{id}/categories/{categoryId}/vacancy")
    suspend fun updatePropertyV2CategoryVacancy(
        @Header("Authorization") token: String,
        @Path("id") propertyId: Int,
        @Path("categoryId") categoryId: Int,
        @Body request: UpdateCategoryVacancyRequest
    ): Response<ApiResponseDto<PropertyV2ResponseDto>>

    /**
     * The v2 delete uses its own api/v2 path and returns an untyped map, like the v1 delete.
     */
    @DELETE("api/v2/properties/{id}")
    suspend fun deletePropertyV2(
        @Header("Authorization") token: String,
        @Path("id") propertyId: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * Save and unsave share this path and differ only in verb, POST here and DELETE below, so
     * callers pick the method from the property's current saved state; neither sends a body.
     */
    @POST("api/v2/properties/{id}/save")
    suspend fun saveProperty(
        @Header("Authorization") token: String,
        @Path("id") propertyId: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * The DELETE twin of saveProperty on the same path; the reply is an untyped map.
     */
    @DELETE("api/v2/properties/{id}/save")
    suspend fun unsaveProperty(
        @Header("Authorization") token: String,
        @Path("id") propertyId: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * The data is a bare List<PropertyV2Dto>, the same shape getMyPropertiesV2 returns, so the
     * same list handling applies.
     */
    @GET("api/v2/properties/saved")
    suspend fun getSavedProperties(@Header("Authorization") token: String): Response<ApiResponseDto<List<PropertyV2Dto>>>

    /**
     * The property id goes in the path and the report details in the ReportPropertyRequest body;
     * the reply is an untyped map.
     */
    @POST("api/v2/properties/{id}/report")
    suspend fun reportProperty(
        @Header("Authorization") token: String,
        @Path("id") propertyId: Int,
        @Body request: ReportPropertyRequest
    ): Response<ApiResponseDto<Map<String, Any>>>

    // ==================== PROPERTIES - SALES ====================
    @GET("api/properties/for-sale")
    suspend fun getPropertiesForSale(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20,
        @Query("location") location: String? = null,
        @Query("property_type") propertyType: String? = null,
        @Query("min_price") minPrice: Double? = null,
        @Query("max_price") maxPrice: Double? = null,
        @Query("bedrooms") bedrooms: Int? = null
    ): Response<ApiResponseDto<PropertiesListDto>>

    @POST("api/properties/{id}/mark-for-sale")
    suspend fun markPropertyForSale(
        @Header("Authorization") token: String,
        @Path("id") propertyId: Int,
        @Body request: MarkForSaleRequestDto
    ): Response<ApiResponseDto<PropertyDto>>

    /**
     * A POST with no body: the path id alone says which property leaves the sale listing, and the
     * updated PropertyDto comes back.
     */
    @POST("api/properties/{id}/remove-from-sale")
    suspend fun removePropertyFromSale(
        @Header("Authorization") token: String,
        @Path("id") propertyId: Int
    ): Response<ApiResponseDto<PropertyDto>>

    /**
     * Changes only the sale price through a PATCH body and returns the whole updated PropertyDto.
     */
    @PATCH("api/properties/{id}/sale-price")
    suspend fun updateSalePrice(
        @Header("Authorization") token: String,
        @Path("id") propertyId: Int,
        @Body request: UpdateSalePriceRequestDto
    ): Response<ApiResponseDto<PropertyDto>>

    // ==================== PROPERTY PURCHASES ====================
    @POST("api/property-purchases/initiate")
    suspend fun initiatePurchase(
        @Header("Authorization") token: String,
        @Body request: InitiatePurchaseRequestDto
    ): Response<ApiResponseDto<InitiatePurchaseResponseDto>>

    /**
     * The id in the path is a purchase id, not a property id; it identifies the purchase whose
     * status is returned.
     */
    @GET("api/property-purchases/{id}/status")
    suspend fun getPurchaseStatus(
        @Header("Authorization") token: String,
        @Path("id") purchaseId: Int
    ): Response<ApiResponseDto<PurchaseStatusResponseDto>>

    /**
     * The token alone scopes the list to the caller as a buyer; there are no paging parameters.
     */
    @GET("api/property-purchases/my-purchases")
    suspend fun getMyPurchases(@Header("Authorization") token: String): Response<ApiResponseDto<MyPurchasesResponseDto>>

    /**
     * The seller-side counterpart of getMyPurchases, also scoped by the token alone and not paged.
     */
    @GET("api/property-purchases/my-sales")
    suspend fun getMySales(@Header("Authorization") token: String): Response<ApiResponseDto<MySalesResponseDto>>

    /**
     * Cancelling needs both the purchase id in the path and a CancelPurchaseRequestDto body, and
     * it returns its own CancelPurchaseResponseDto rather than the purchase status type.
     */
    @POST("api/property-purchases/{id}/cancel")
    suspend fun cancelPurchase(
        @Header("Authorization") token: String,
        @Path("id") purchaseId: Int,
        @Body request: CancelPurchaseRequestDto
    ): Response<ApiResponseDto<CancelPurchaseResponseDto>>

    // ==================== PROPERTY IMAGES ====================
    @GET("api/property-images/{property_id}")
    suspend fun getPropertyImages(@Path("property_id") propertyId: Int): Response<ApiResponseDto<PropertyImagesListDto>>

    @Multipart
    @POST("api/property-images/{property_id}/upload")
    suspend fun uploadPropertyImages(
        @Header("Authorization") token: String,
        @Path("property_id") propertyId: Int,
        @Part images: List<MultipartBody.Part>
    ): Response<ApiResponseDto<PropertyImagesResponseDto>>

    /**
     * Addressed by image id, not property id, even though it shares the api/property-images prefix
     * with the routes keyed by property id.
     */
    @DELETE("api/property-images/{image_id}")
    suspend fun deletePropertyImage(
        @Header("Authorization") token: String,
        @Path("image_id") imageId: Int
    ): Response<ApiResponseDto<DeleteImageResponseDto>>

    /**
     * Another image-id route; a PATCH with no body, answered with SetPrimaryImageResponseDto.
     */
    @PATCH("api/property-images/{image_id}/set-primary")
    suspend fun setPrimaryImage(
        @Header("Authorization") token: String,
        @Path("image_id") imageId: Int
    ): Response<ApiResponseDto<SetPrimaryImageResponseDto>>

    // ==================== PROPERTY IMAGES V2 ====================
    @GET("api/v2/property-images/{property_id}")
    suspend fun getPropertyV2Images(@Path("property_id") propertyId: Int): Response<ApiResponseDto<PropertyImagesListDto>>

    /**
     * Unlike uploadPropertyV2Images below, this path has no property id, so nothing in the URL
     * ties the uploaded images to a property; the reply is an untyped map.
     */
    @Multipart
    @POST("api/v2/property-images/upload")
    suspend fun uploadPropertyImagesV2(
        @Header("Authorization") token: String,
        @Part images: List<MultipartBody.Part>
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * The property id sits in the path, so the property must exist before its images can be
     * uploaded; as in the v1 upload, each part carries its own name.
     */
    @Multipart
    @POST("api/v2/property-images/{property_id}/upload")
    suspend fun uploadPropertyV2Images(
        @Header("Authorization") token: String,
        @Path("property_id") propertyId: Int,
        @Part images: List<MultipartBody.Part>
    ): Response<ApiResponseDto<Map<String, Any>>>

    @HTTP(method = "DELETE", path = "api/v2/property-images/{property_id}", hasBody = true)
    suspend fun deletePropertyV2Images(
        @Header("Authorization") token: String,
        @Path("property_id") propertyId: Int,
        @Body request: DeletePropertyV2ImagesRequest
    ): Response<ApiResponseDto<Map<String, Any>>>

    // ==================== COMMENT IMAGES ====================
    @Multipart
    @POST("api/comment-images/upload")
    suspend fun uploadCommentImage(
        @Header("Authorization") token: String,
        @Part image: MultipartBody.Part
    ): Response<ApiResponseDto<Map<String, String>>>

    // ==================== MARKETPLACE ====================
    @GET("api/marketplace")
    suspend fun getMarketplacePosts(
        @Query("category") category: String? = null,
        @Query("search") search: String? = null
    ): Response<ApiResponseDto<MarketplacePostsResponseDto>>

    /**
     * getMarketplacePosts above needs no token and drops a null category or search from the query;
     * this call instead needs a token and takes no filters.
     */
    @GET("api/marketplace/my-posts")
    suspend fun getMyMarketplacePosts(@Header("Authorization") token: String): Response<ApiResponseDto<MarketplacePostsResponseDto>>

    /**
     * Sent without an Authorization header, so a single post can be read without a session token.
     */
    @GET("api/marketplace/{id}")
    suspend fun getMarketplacePostById(
        @Path("id") id: Int
    ): Response<ApiResponseDto<MarketplacePostDto>>

    /**
     * Create and update share the CreateMarketplacePostDto body and both answer with the full
     * MarketplacePostDto.
     */
    @POST("api/marketplace")
    suspend fun createMarketplacePost(
        @Header("Authorization") token: String,
        @Body request: CreateMarketplacePostDto
    ): Response<ApiResponseDto<MarketplacePostDto>>

    /**
     * The path id picks the post; the body is the same type used to create one.
     */
    @PUT("api/marketplace/{id}")
    suspend fun updateMarketplacePost(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
        @Body request: CreateMarketplacePostDto
    ): Response<ApiResponseDto<MarketplacePostDto>>

    /**
     * The reply is an untyped map; callers rely on the status and wrapper fields.
     */
    @DELETE("api/marketplace/{id}")
    suspend fun deleteMarketplacePost(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * Unlike sharePost for tenant posts, this share sends no Authorization header and no body,
     * only the post id in the path.
     */
    @POST("api/marketplace/{id}/share")
    suspend fun shareMarketplacePost(
        @Path("id") id: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * The post id must be in the path, so images can only be uploaded once the post exists, for
     * example with the id that createMarketplacePost returns; each part carries its own name.
     */
    @Multipart
    @POST("api/marketplace-images/{post_id}/upload")
    suspend fun uploadMarketplaceImages(
        @Header("Authorization") token: String,
        @Path("post_id") postId: Int,
        @Part images: List<MultipartBody.Part>
    ): Response<ApiResponseDto<Map<String, Any>>>

    // ==================== TENANT PROPERTIES ====================
    @GET("api/tenant-properties/my-properties")
    suspend fun getMyActiveProperties(@Header("Authorization") token: String): Response<ApiResponseDto<TenantPropertiesResponseDto>>

    /**
     * Uses a different reply type, AllTenantPropertiesResponseDto, from getMyActiveProperties
     * above, so the two lists cannot share one parser.
     */
    @GET("api/tenant-properties/my-properties/all")
    suspend fun getAllMyProperties(@Header("Authorization") token: String): Response<ApiResponseDto<AllTenantPropertiesResponseDto>>

    /**
     * The path id is named relationshipId, and the same id is used by the update, delete,
     * deactivate, approve and reject calls below.
     */
    @GET("api/tenant-properties/{id}")
    suspend fun getTenantPropertyById(
        @Header("Authorization") token: String,
        @Path("id") relationshipId: Int
    ): Response<ApiResponseDto<TenantPropertyDto>>

    /**
     * A PUT on the same path as the read, answered with the updated TenantPropertyDto.
     */
    @PUT("api/tenant-properties/{id}")
    suspend fun updateTenantProperty(
        @Header("Authorization") token: String,
        @Path("id") relationshipId: Int,
        @Body request: UpdateTenantPropertyDto
    ): Response<ApiResponseDto<TenantPropertyDto>>

    /**
     * A DELETE on that same relationship path that returns an untyped map, whereas
     * deactivateTenantProperty below is a separate POST that returns the updated
     * TenantPropertyDto.
     */
    @DELETE("api/tenant-properties/{id}")
    suspend fun deletePropertyRequest(
        @Header("Authorization") token: String,
        @Path("id") relationshipId: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * The action is a POST to a sub-path with no body; the reply is the record itself, so callers
     * can refresh it without another read.
     */
    @POST("api/tenant-properties/{id}/deactivate")
    suspend fun deactivateTenantProperty(
        @Header("Authorization") token: String,
        @Path("id") relationshipId: Int
    ): Response<ApiResponseDto<TenantPropertyDto>>

    /**
     * Scoped only by the token, with no paging; the result type is PendingRequestsResponseDto.
     */
    @GET("api/tenant-properties/landlord/pending-requests")
    suspend fun getLandlordPendingRequests(@Header("Authorization") token: String): Response<ApiResponseDto<PendingRequestsResponseDto>>

    /**
     * The route puts the action before the id (approve/{id}), unlike deactivate, which puts it
     * after (/{id}/deactivate); the body is ApproveTenantRequestDto and the reply is the updated
     * record.
     */
    @POST("api/tenant-properties/approve/{id}")
    suspend fun approveTenantRequest(
        @Header("Authorization") token: String,
        @Path("id") relationshipId: Int,
        @Body request: ApproveTenantRequestDto
    ): Response<ApiResponseDto<TenantPropertyDto>>

    /**
     * Same path shape as approve, with RejectTenantRequestDto as the body and the updated
     * TenantPropertyDto as the reply.
     */
    @POST("api/tenant-properties/reject/{id}")
    suspend fun rejectTenantRequest(
        @Header("Authorization") token: String,
        @Path("id") relationshipId: Int,
        @Body request: RejectTenantRequestDto
    ): Response<ApiResponseDto<TenantPropertyDto>>

    /**
     * Scoped only by the token; the result type is LandlordTenantsResponseDto, which differs from
     * the pending-requests type.
     */
    @GET("api/tenant-properties/landlord/tenants")
    suspend fun getLandlordAllTenants(@Header("Authorization") token: String): Response<ApiResponseDto<LandlordTenantsResponseDto>>

    /**
     * There is no id in the path, so the PropertyAccessRequestDto body is all that says which
     * property the request is for.
     */
    @POST("api/tenant-properties/request")
    suspend fun requestPropertyAccess(
        @Header("Authorization") token: String,
        @Body request: PropertyAccessRequestDto
    ): Response<ApiResponseDto<TenantPropertyDto>>

    /**
     * Takes a typed AddTenantDirectlyDto body and returns a typed TenantPropertyDto, whereas the
     * add-by-landlord call below takes a free-form map and returns untyped data.
     */
    @POST("api/tenant-properties/add-tenant")
    suspend fun addTenantDirectly(
        @Header("Authorization") token: String,
        @Body request: AddTenantDirectlyDto
    ): Response<ApiResponseDto<TenantPropertyDto>>

    // Wildcards suppressed: Retrofit rejects wildcard types in @Body parameters
    @POST("api/tenant-properties/add-by-landlord")
    suspend fun addTenantByLandlord(
        @Header("Authorization") token: String,
        @Body request: Map<String, @kotlin.jvm.JvmSuppressWildcards Any>
    ): Response<ApiResponseDto<Any>>

    // ==================== TENANT OWNERSHIPS ====================
    @GET("api/v2/tenant-ownership/tenant")
    suspend fun getTenantProperties(@Header("Authorization") token: String): Response<ApiResponseDto<TenantOwnershipsListResponseDto>>

    /**
     * The path id here is a tenant-ownership id from the v2 routes, a different id from the
     * relationshipId used by the v1 tenant-property calls.
     */
    @GET("api/v2/tenant-ownership/{id}")
    suspend fun getTenantOwnershipById(
        @Header("Authorization") token: String,
        @Path("id") tenantOwnershipId: Int
    ): Response<ApiResponseDto<TenantOwnershipResponseDto>>

    /**
     * Needs a property id rather than an ownership id, and answers with the same
     * TenantOwnershipsListResponseDto list type as the tenant-side listing.
     */
    @GET("api/v2/tenant-ownership/landlord/property/{propertyId}")
    suspend fun getTenantsForProperty(
        @Header("Authorization") token: String,
        @Path("propertyId") propertyId: Int
    ): Response<ApiResponseDto<TenantOwnershipsListResponseDto>>

    /**
     * Creating an ownership returns the single TenantOwnershipResponseDto, the type
     * getTenantOwnershipById also returns.
     */
    @POST("api/v2/tenant-ownership")
    suspend fun addTenantToProperty(
        @Header("Authorization") token: String,
        @Body request: AddTenantToPropertyRequestDto
    ): Response<ApiResponseDto<TenantOwnershipResponseDto>>

    @HTTP(method = "DELETE", path = "api/v2/tenant-ownership/{id}", hasBody = true)
    suspend fun removeTenantFromProperty(
        @Header("Authorization") token: String,
        @Path("id") tenantOwnershipId: Int,
        @Body request: RemoveTenantRequestDto
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * Returns the same list type as getTenantsForProperty but is scoped only by the token, with no
     * property id.
     */
    @GET("api/v2/tenant-ownership/landlord")
    suspend fun getLandlordTenants(@Header("Authorization") token: String): Response<ApiResponseDto<TenantOwnershipsListResponseDto>>

    /**
     * The only call here whose reply is not wrapped in ApiResponseDto: the body is parsed straight
     * into PropertyWithTenantCountResponse, so code that reads the wrapper's data field does not
     * apply.
     */
    @GET("api/v2/tenant-ownership/landlord/properties")
    suspend fun getLandlordPropertiesWithTenantCounts(@Header("Authorization") token: String): Response<PropertyWithTenantCountResponse>

    // ==================== BILLINGS ====================
    @GET("api/v2/billings/tenant/summary")
    suspend fun getTenantBillingSummary(@Header("Authorization") token: String): Response<ApiResponseDto<BillingSummaryResponseDto>>

    /**
     * The tenant and landlord summaries share BillingSummaryResponseDto; only the path segment,
     * and the token, decide which side's totals come back.
     */
    @GET("api/v2/billings/landlord/summary")
    suspend fun getLandlordBillingSummary(@Header("Authorization") token: String): Response<ApiResponseDto<BillingSummaryResponseDto>>

    /**
     * Like the landlord list below, this list takes no paging or filters and returns
     * BillingsListResponseDto.
     */
    @GET("api/v2/billings/tenant")
    suspend fun getTenantBills(@Header("Authorization") token: String): Response<ApiResponseDto<BillingsListResponseDto>>

    /**
     * Landlord side of the billing list; same reply type as the tenant list.
     */
    @GET("api/v2/billings/landlord")
    suspend fun getLandlordBills(@Header("Authorization") token: String): Response<ApiResponseDto<BillingsListResponseDto>>

    /**
     * A single billing is read by its id in the path and comes back as BillingResponseDto, the
     * same type recordPayment returns.
     */
    @GET("api/v2/billings/{id}")
    suspend fun getBillingById(
        @Header("Authorization") token: String,
        @Path("id") billingId: Int
    ): Response<ApiResponseDto<BillingResponseDto>>

    /**
     * Paybill details are fetched per billing id and come back in their own
     * PaybillDetailsResponseDto type.
     */
    @GET("api/v2/billings/{id}/paybill-details")
    suspend fun getPaybillDetails(
        @Header("Authorization") token: String,
        @Path("id") billingId: Int
    ): Response<ApiResponseDto<PaybillDetailsResponseDto>>

    /**
     * Starts a payment for the billing named in the path and answers with
     * InitiatePaymentResponseDto, not with the billing itself.
     */
    @POST("api/v2/billings/{id}/pay")
    suspend fun initiatePayment(
        @Header("Authorization") token: String,
        @Path("id") billingId: Int,
        @Body request: InitiatePaymentRequestDto
    ): Response<ApiResponseDto<InitiatePaymentResponseDto>>

    /**
     * Records a payment against the billing in the path and returns the updated
     * BillingResponseDto, so the caller's copy can be refreshed from the reply.
     */
    @POST("api/v2/billings/{id}/record-payment")
    suspend fun recordPayment(
        @Header("Authorization") token: String,
        @Path("id") billingId: Int,
        @Body request: RecordPaymentRequestDto
    ): Response<ApiResponseDto<BillingResponseDto>>

    // ==================== RENT PAYMENTS ====================
    @POST("api/payments/rent/initiate")
    suspend fun initiateRentPayment(
        @Header("Authorization") token: String,
        @Body request: InitiateRentPaymentRequest
    ): Response<ApiResponseDto<InitiateRentPaymentResponse>>

    /**
     * Unlike getPaymentStatus, which puts the checkout id in the URL, this status check sends its
     * identifier inside a CheckPaymentStatusRequest body with POST.
     */
    @POST("api/payments/rent/check-status")
    suspend fun checkRentPaymentStatus(
        @Header("Authorization") token: String,
        @Body request: CheckPaymentStatusRequest
    ): Response<ApiResponseDto<PaymentStatusResponse>>

    /**
     * The schedule is keyed by the property id in the path and comes back as
     * InstallmentScheduleDto.
     */
    @GET("api/payments/rent/schedule/{propertyId}")
    suspend fun getInstallmentSchedule(
        @Header("Authorization") token: String,
        @Path("propertyId") propertyId: Int
    ): Response<ApiResponseDto<InstallmentScheduleDto>>

    /**
     * The data is a bare List<RentPaymentDto> with no wrapper object and no paging parameters.
     */
    @GET("api/payments/rent/history")
    suspend fun getRentPaymentHistory(@Header("Authorization") token: String): Response<ApiResponseDto<List<RentPaymentDto>>>

    // ==================== BOOKINGS ====================
    @GET("api/bookings/tenant")
    suspend fun getTenantBookings(@Header("Authorization") token: String): Response<ApiResponseDto<BookingsListResponseDto>>

    /**
     * Tenant and landlord bookings share BookingsListResponseDto; only the path segment and the
     * token decide which side's bookings are listed.
     */
    @GET("api/bookings/landlord")
    suspend fun getLandlordBookings(@Header("Authorization") token: String): Response<ApiResponseDto<BookingsListResponseDto>>

    /**
     * A single booking is read by its id and comes back as BookingResponseDto, the type every
     * booking change below also returns.
     */
    @GET("api/bookings/{id}")
    suspend fun getBookingById(
        @Header("Authorization") token: String,
        @Path("id") bookingId: Int
    ): Response<ApiResponseDto<BookingResponseDto>>

    /**
     * There is no id in the path; the CreateBookingRequestDto body carries all the booking
     * details.
     */
    @POST("api/bookings")
    suspend fun createBooking(
        @Header("Authorization") token: String,
        @Body request: CreateBookingRequestDto
    ): Response<ApiResponseDto<BookingResponseDto>>

    /**
     * A PATCH with the booking id in the path and an AcceptBookingRequestDto body; the updated
     * booking is returned.
     */
    @PATCH("api/bookings/{id}/accept")
    suspend fun acceptBooking(
        @Header("Authorization") token: String,
        @Path("id") bookingId: Int,
        @Body request: AcceptBookingRequestDto
    ): Response<ApiResponseDto<BookingResponseDto>>

    /**
     * Same shape as accept, with RejectBookingRequestDto as the body.
     */
    @PATCH("api/bookings/{id}/reject")
    suspend fun rejectBooking(
        @Header("Authorization") token: String,
        @Path("id") bookingId: Int,
        @Body request: RejectBookingRequestDto
    ): Response<ApiResponseDto<BookingResponseDto>>

    /**
     * Cancelling is a plain DELETE with no body and answers with an untyped map, not with the
     * booking.
     */
    @DELETE("api/bookings/{id}")
    suspend fun cancelBooking(
        @Header("Authorization") token: String,
        @Path("id") bookingId: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    // ==================== MESSAGES ====================
    @GET("api/messages/conversations")
    suspend fun getConversations(@Header("Authorization") token: String): Response<ApiResponseDto<ConversationsListDto>>

    /**
     * Messages are looked up by the other user's numeric id, while mark-read and delete below take
     * a String conversation id; the two ids are not interchangeable.
     */
    @GET("api/messages/{user_id}")
    suspend fun getMessages(
        @Header("Authorization") token: String,
        @Path("user_id") userId: Int
    ): Response<ApiResponseDto<MessagesListDto>>

    /**
     * There is no id in the path; the SendMessageRequestDto body names the recipient and content,
     * and the sent message comes back as MessageResponseDto.
     */
    @POST("api/messages/send")
    suspend fun sendMessage(
        @Header("Authorization") token: String,
        @Body request: SendMessageRequestDto
    ): Response<ApiResponseDto<MessageResponseDto>>

    /**
     * Delivery marking goes in a MarkDeliveredRequestDto body with no path id, unlike mark-read,
     * which puts the conversation id in the path.
     */
    @PUT("api/messages/mark-delivered")
    suspend fun markMessagesAsDelivered(
        @Header("Authorization") token: String,
        @Body request: MarkDeliveredRequestDto
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * The conversation id is a String path value, so Retrofit percent-encodes any reserved
     * characters in it.
     */
    @PUT("api/messages/{conversation_id}/mark-read")
    suspend fun markMessagesAsRead(
        @Header("Authorization") token: String,
        @Path("conversation_id") conversationId: String
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * Also keyed by the String conversation id, under a conversation/ prefix rather than directly
     * under api/messages.
     */
    @DELETE("api/messages/conversation/{conversation_id}")
    suspend fun deleteConversation(
        @Header("Authorization") token: String,
        @Path("conversation_id") conversationId: String
    ): Response<ApiResponseDto<Map<String, Any>>>

    // ==================== VERIFICATION ====================
    @GET("api/verification/status")
    suspend fun getVerificationStatus(@Header("Authorization") token: String): Response<ApiResponseDto<VerificationStatusDto>>

    @Multipart
    @POST("api/verification/submit")
    suspend fun submitVerification(
        @Header("Authorization") token: String,
        @Part("id_number") idNumber: RequestBody,
        @Part id_document: MultipartBody.Part,
        @Part supporting_document: MultipartBody.Part
    ): Response<ApiResponseDto<Map<String, Any>>>

    // ==================== USER PROFILE PICTURE ====================
    @Multipart
    @POST("api/users/profile-picture")
    suspend fun uploadProfilePicture(
        @Header("Authorization") token: String,
        @Part profilePicture: MultipartBody.Part
    ): Response<ApiResponseDto<UpdateProfileResponseDto>>

    /**
     * Removal sends no body and answers with the same UpdateProfileResponseDto type as the upload,
     * so both can update the profile from the reply.
     */
    @DELETE("api/users/profile-picture")
    suspend fun removeProfilePicture(
        @Header("Authorization") token: String
    ): Response<ApiResponseDto<UpdateProfileResponseDto>>

    // ==================== POST COMMENTS ====================
    @POST("api/comments/post/{post_id}")
    suspend fun createComment(
        @Header("Authorization") token: String,
        @Path("post_id") postId: Int,
        @Body request: CreateCommentRequestDto
    ): Response<ApiResponseDto<PostCommentDto>>

    /**
     * The data is a bare List<PostCommentDto>; the tenant-post comment route below answers with a
     * CommentsListDto wrapper instead.
     */
    @GET("api/comments/post/{post_id}")
    suspend fun getComments(
        @Header("Authorization") token: String,
        @Path("post_id") postId: Int
    ): Response<ApiResponseDto<List<PostCommentDto>>>

    /**
     * Deletes by comment id under api/comments, independent of which post the comment belongs to.
     */
    @DELETE("api/comments/{comment_id}")
    suspend fun deleteComment(
        @Header("Authorization") token: String,
        @Path("comment_id") commentId: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    // ==================== TENANT POST COMMENTS ====================
    @GET("api/tenant-posts/{post_id}/comments")
    suspend fun getPostComments(
        @Header("Authorization") token: String,
        @Path("post_id") postId: Int
    ): Response<ApiResponseDto<CommentsListDto>>

    /**
     * Uses the same CreateCommentRequestDto body as createComment but a different route and reply
     * type (CommentResponseDto instead of PostCommentDto).
     */
    @POST("api/tenant-posts/{post_id}/comments")
    suspend fun addPostComment(
        @Header("Authorization") token: String,
        @Path("post_id") postId: Int,
        @Body request: CreateCommentRequestDto
    ): Response<ApiResponseDto<CommentResponseDto>>

    /**
     * Replies come back as a bare List<PostCommentDto>, the same element type as top-level
     * comments, so one list renderer can show both.
     */
    @GET("api/comments/{comment_id}/replies")
    suspend fun getCommentReplies(
        @Header("Authorization") token: String,
        @Path("comment_id") commentId: Int
    ): Response<ApiResponseDto<List<PostCommentDto>>>

    /**
     * Replies reuse CreateCommentRequestDto with the parent comment id in the path, and come back
     * as one PostCommentDto.
     */
    @POST("api/comments/{comment_id}/reply")
    suspend fun replyToComment(
        @Header("Authorization") token: String,
        @Path("comment_id") commentId: Int,
        @Body request: CreateCommentRequestDto
    ): Response<ApiResponseDto<PostCommentDto>>

    /**
     * Like and unlike share this path and differ only in verb (POST here, DELETE below); neither
     * sends a body.
     */
    @POST("api/comments/{comment_id}/like")
    suspend fun likeComment(
        @Header("Authorization") token: String,
        @Path("comment_id") commentId: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * The DELETE twin of likeComment on the same path, answered with an untyped map.
     */
    @DELETE("api/comments/{comment_id}/like")
    suspend fun unlikeComment(
        @Header("Authorization") token: String,
        @Path("comment_id") commentId: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    // ==================== TENANT POSTS ====================
    @Multipart
    @POST("api/tenant-posts/upload-image")
    suspend fun uploadPostImage(
        @Header("Authorization") token: String,
        @Part image: MultipartBody.Part
    ): Response<ApiResponseDto<UploadImageResponseDto>>

    /**
     * This is a JSON body call; the only image upload in this section is the separate multipart
     * uploadPostImage, which answers with UploadImageResponseDto.
     */
    @POST("api/tenant-posts")
    suspend fun createTenantPost(
        @Header("Authorization") token: String,
        @Body request: CreatePostRequestDto
    ): Response<ApiResponseDto<PostResponseDto>>

    /**
     * Takes no paging or filter parameters, so each call returns whatever PostsListDto the server
     * builds for the token.
     */
    @GET("api/tenant-posts")
    suspend fun getTenantPosts(@Header("Authorization") token: String): Response<ApiResponseDto<PostsListDto>>

    /**
     * The reply is an untyped map; callers rely on the status and wrapper fields.
     */
    @DELETE("api/tenant-posts/{post_id}")
    suspend fun deletePost(
        @Header("Authorization") token: String,
        @Path("post_id") postId: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * Like and unlike on a post follow the same pattern as comment likes: one path, POST to add,
     * DELETE to remove, no body.
     */
    @POST("api/tenant-posts/{post_id}/like")
    suspend fun likePost(
        @Header("Authorization") token: String,
        @Path("post_id") postId: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * The DELETE twin of likePost on the same path.
     */
    @DELETE("api/tenant-posts/{post_id}/like")
    suspend fun unlikePost(
        @Header("Authorization") token: String,
        @Path("post_id") postId: Int
    ): Response<ApiResponseDto<Map<String, Any>>>

    /**
     * Unlike shareMarketplacePost, this share requires the Authorization header; it sends no body
     * and returns an untyped map.
     */
    @POST("api/tenant-posts/{post_id}/share")
    suspend fun sharePost(
        @Header("Authorization") token: String,
        @Path("post_id") postId: Int
    ): Response<ApiResponseDto<Map<String, Any>>>
}
