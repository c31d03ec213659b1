/*
 * Defines the app's navigation destinations as a closed set of singleton objects, each holding the
 * route pattern a navigation graph registers under. A caller picks a Screen and navigates either
 * to its route directly or, where placeholders exist, to the string its createRoute builds, which
 * Navigation matches back against the same pattern. Required values go into path segments and
 * optional ones into query parameters that are written only when a value is present. The objects
 * share no state, and every builder is a pure string function of its arguments.
 */
package com.alrovo.thepinnacle.presentation.navigation

/**
 * Each route is a pattern whose {name} placeholders are filled by the matching createRoute. Routes
 * without placeholders are navigated to by the pattern itself. Text values are escaped with
 * Uri.encode, whose %XX form Navigation decodes, so the graphs read them back as they were given.
 */
sealed class Screen(val route: String) {
    data object Onboarding : Screen("onboarding")
    data object Login : Screen("login")
    data object Register : Screen("register")
    data object Main : Screen("main")
    data object Home : Screen("home")
    data object Market : Screen("market")
    data object Messages : Screen("messages")
    data object Profile : Screen("profile")
    data object Notifications : Screen("notifications/{userType}") {
        /**
         * userType is inserted as given, without the Uri.encode step the text values below get, so
         * it fills the {userType} segment exactly as passed.
         */
        fun createRoute(userType: String) = "notifications/$userType"
    }
    
    // Marketplace Routes
    data object MarketplaceDetail : Screen("marketplace_detail/{postId}") {
        /**
         * postId is an Int, so the segment is plain digits (42 gives "marketplace_detail/42") and
         * needs no escaping.
         */
        fun createRoute(postId: Int) = "marketplace_detail/$postId"
    }
    data object CreateMarketplacePost : Screen("create_marketplace_post")
    data object EditMarketplacePost : Screen("edit_marketplace_post/{postId}") {
        fun createRoute(postId: Int) = "edit_marketplace_post/$postId"
    }
    data object MyMarketplacePosts : Screen("my_marketplace_posts")
    /**
     * userId and userName are required path segments; the six query parameters are all optional,
     * and the builder writes only those whose argument is non-null.
     */
    data object Chat : Screen("chat/{userId}/{userName}?marketItemTitle={marketItemTitle}&marketItemImage={marketItemImage}&marketItemId={marketItemId}&propertyTitle={propertyTitle}&propertyImage={propertyImage}&propertyId={propertyId}") {
        fun createRoute(
            userId: Int, 
            userName: String, 
            marketItemTitle: String? = null,
            marketItemImage: String? = null,
            marketItemId: Int? = null,
            propertyTitle: String? = null,
            propertyImage: String? = null,
            propertyId: Int? = null
        ): String {
            // userName is encoded because it fills a path segment: createRoute(7, "Ann Lee") gives
            // "chat/7/Ann%20Lee".
            val baseRoute = "chat/$userId/${android.net.Uri.encode(userName)}"
            val params = mutableListOf<String>()
            
            // Uri.encode escapes with %XX only, which Navigation decodes back: "Blue sofa" becomes
            // "Blue%20sofa" and "/" becomes "%2F", so the title and image stay inside their own
            // query parameter.
            marketItemTitle?.let { params.add("marketItemTitle=${android.net.Uri.encode(it)}") }
            marketItemImage?.let { params.add("marketItemImage=${android.net.Uri.encode(it)}") }
            // Ids are Ints, so they are appended without encoding.
            marketItemId?.let { params.add("marketItemId=$it") }
            propertyTitle?.let { params.add("propertyTitle=${android.net.Uri.encode(it)}") }
            propertyImage?.let { params.add("propertyImage=${android.net.Uri.encode(it)}") }
            propertyId?.let { params.add("propertyId=$it") }
            
            // The "?" is added only when at least one optional value was given: createRoute(7,
            // "Ann", marketItemId = 3) gives "chat/7/Ann?marketItemId=3", while createRoute(7,
            // "Ann") gives "chat/7/Ann" with no trailing "?".
            return if (params.isNotEmpty()) {
                "$baseRoute?${params.joinToString("&")}"
            } else {
                baseRoute
            }
        }
    }
    data object AppInfo : Screen("app_info")
    data object Advertisement : Screen("advertisement")
    data object Settings : Screen("settings")
    data object ForgotPassword : Screen("forgot_password")
    data object ResetPassword : Screen("reset_password")
    data object TokenResetPassword : Screen("token_reset_password/{token}") {
        /**
         * The token fills a path segment, so any "/" or "?" in it is escaped rather than ending
         * the segment.
         */
        fun createRoute(token: String): String = "token_reset_password/${android.net.Uri.encode(token)}"
    }
    data object RoleSelection : Screen("role_selection")
    data object LandlordDashboard : Screen("landlord_dashboard")
    data object AddProperty : Screen("add_property")
    data object EditProperty : Screen("edit_property/{propertyId}") {
        fun createRoute(propertyId: Int) = "edit_property/$propertyId"
    }
    data object MyProperties : Screen("my_properties")
    data object PropertiesForSale : Screen("properties_for_sale")
    data object PropertyDetail : Screen("property_detail/{propertyId}") {
        fun createRoute(propertyId: Int) = "property_detail/$propertyId"
    }
    data object PropertyPurchase : Screen("property_purchase/{propertyId}") {
        fun createRoute(propertyId: Int) = "property_purchase/$propertyId"
    }
    data object PropertyEditMode : Screen("property_edit/{propertyId}/{editMode}?categoryId={categoryId}") {
        /**
         * Example: createRoute(5, "price") gives "property_edit/5/price", and createRoute(5,
         * "price", 2) gives "property_edit/5/price?categoryId=2"; editMode is inserted without
         * encoding.
         */
        fun createRoute(propertyId: Int, editMode: String, categoryId: Int? = null): String {
            val baseRoute = "property_edit/$propertyId/$editMode"
            return if (categoryId != null) {
                "$baseRoute?categoryId=$categoryId"
            } else {
                baseRoute
            }
        }
    }
    data object MySales : Screen("my_sales")
    data object MyPurchases : Screen("my_purchases")
    data object EmailVerification : Screen("email_verification/{email}") {
        fun createRoute(email: String): String {
            val encodedEmail = android.net.Uri.encode(email)
            return "email_verification/$encodedEmail"
        }
    }
    data object Welcome : Screen("welcome/{role}") {
        fun createRoute(role: String) = "welcome/$role"
    }
    data object LandlordVerification : Screen("landlord_verification?token={token}&userId={userId}") {
        /**
         * Both values are always written; only the token is encoded, and userId is inserted as
         * given.
         */
        fun createRoute(token: String, userId: String): String {
            val encodedToken = android.net.Uri.encode(token)
            return "landlord_verification?token=$encodedToken&userId=$userId"
        }
    }
    data object VerificationPending : Screen("verification_pending")
    data object LandlordScreen : Screen("landlord_screen")
    data object LandlordBookings : Screen("landlord_bookings")
    data object LandlordTenants : Screen("landlord_tenants")
    data object LandlordPayment : Screen("landlord_payment")
    data object EditProfile : Screen("edit_profile")
    data object PasswordVerification : Screen("password_verification")
    data object DeleteAccount : Screen("delete_account")
    data object TenantDashboard : Screen("tenant_dashboard")
    data object TenantBilling : Screen("tenant_billing?tenantOwnershipId={tenantOwnershipId}") {
        /**
         * Passing null yields the bare "tenant_billing" with no query, so the tenantOwnershipId
         * argument is simply absent from the string.
         */
        fun createRoute(tenantOwnershipId: Int? = null): String {
            return if (tenantOwnershipId != null) {
                "tenant_billing?tenantOwnershipId=$tenantOwnershipId"
            } else {
                "tenant_billing"
            }
        }
    }
    data object TenantScreen : Screen("tenant_screen")
    data object TenantPayment : Screen("tenant_payment/{billingId}") {
        fun createRoute(billingId: Int) = "tenant_payment/$billingId"
    }
    data object PaymentHistory : Screen("payment_history")
    data object AddTenant : Screen("add_tenant?tenantId={tenantId}&tenantName={tenantName}&tenantEmail={tenantEmail}&propertyId={propertyId}&requestId={requestId}") {
        fun createRoute(
            tenantId: Int? = null,
            tenantName: String? = null,
            tenantEmail: String? = null,
            propertyId: Int? = null,
            requestId: Int? = null
        ): String {
            // Every present value is appended with a trailing "&", and the final trimEnd removes
            // the leftover separator.
            var route = "add_tenant?"
            tenantId?.let { route += "tenantId=$it&" }
            tenantName?.let { route += "tenantName=${android.net.Uri.encode(it)}&" }
            tenantEmail?.let { route += "tenantEmail=${android.net.Uri.encode(it)}&" }
            propertyId?.let { route += "propertyId=$it&" }
            requestId?.let { route += "requestId=$it" }
            // Example: tenantId = 4 and tenantName = "Jo" build
            // "add_tenant?tenantId=4&tenantName=Jo&", trimmed to
            // "add_tenant?tenantId=4&tenantName=Jo"; with every argument null, "add_tenant?" trims
            // to "add_tenant". Encoded values and Ints cannot end in a raw "&" or "?", so trimming
            // never eats part of a value.
            return route.trimEnd('&', '?')
        }
    }
    data object RentPayment : Screen("rent_payment/{propertyId}/{propertyTitle}/{baseRent}") {
        fun createRoute(propertyId: Int, propertyTitle: String, baseRent: Double): String {
            val encodedTitle = android.net.Uri.encode(propertyTitle)
            // baseRent is written with Kotlin's Double formatting, so 1500.0 gives
            // "rent_payment/9/Loft/1500.0", and values of ten million or more switch to exponent
            // form such as "1.0E7".
            return "rent_payment/$propertyId/$encodedTitle/$baseRent"
        }
    }
    data object PostRequest : Screen("post_request")
    data object NewRoleSelection : Screen("new_role_selection/{isSocial}?idToken={idToken}&provider={provider}&fullname={fullname}&email={email}&countryCode={countryCode}&phoneNumber={phoneNumber}&password={password}&dateOfBirth={dateOfBirth}&termsAgreed={termsAgreed}") {
        /**
         * Empty strings stand for "not given": each parameter is written only when non-empty, and
         * isSocial is always written as the path segment, defaulting to "false".
         */
        fun createRoute(
            idToken: String = "",
            provider: String = "",
            fullname: String = "",
            email: String = "",
            countryCode: String = "",
            phoneNumber: String = "",
            password: String = "",
            dateOfBirth: String = "",
            termsAgreed: String = "",
            isSocial: String = "false"
        ): String {
            var route = "new_role_selection/$isSocial"
            val params = mutableListOf<String>()
            if (idToken.isNotEmpty()) params.add("idToken=${android.net.Uri.encode(idToken)}")
            // provider, dateOfBirth and termsAgreed are inserted without encoding, while the other
            // text values pass through Uri.encode.
            if (provider.isNotEmpty()) params.add("provider=$provider")
            if (fullname.isNotEmpty()) params.add("fullname=${android.net.Uri.encode(fullname)}")
            if (email.isNotEmpty()) params.add("email=${android.net.Uri.encode(email)}")
            if (countryCode.isNotEmpty()) params.add("countryCode=${android.net.Uri.encode(countryCode)}")
            if (phoneNumber.isNotEmpty()) params.add("phoneNumber=${android.net.Uri.encode(phoneNumber)}")
            if (password.isNotEmpty()) params.add("password=${android.net.Uri.encode(password)}")
            if (dateOfBirth.isNotEmpty()) params.add("dateOfBirth=$dateOfBirth")
            if (termsAgreed.isNotEmpty()) params.add("termsAgreed=$termsAgreed")
            
            if (params.isNotEmpty()) {
                route += "?" + params.joinToString("&")
            }
            return route
        }
    }
    data object SocialAuthDetails : Screen("social_auth_details/{idToken}/{provider}/{fullname}/{email}?photoUrl={photoUrl}") {
        fun createRoute(
            idToken: String,
            provider: String,
            fullname: String,
            email: String,
            photoUrl: String? = null
        ): String {
            // idToken, fullname and email fill path segments and are encoded; provider is inserted
            // as given, so all four segments are always present in the order of the pattern.
            var route = "social_auth_details/${android.net.Uri.encode(idToken)}/$provider/${android.net.Uri.encode(fullname)}/${android.net.Uri.encode(email)}"
            if (photoUrl != null) {
                // photoUrl is encoded so that its ":" and "/" become %3A and %2F and its own "?"
                // or "&" cannot split the query; a null photoUrl leaves the route without any
                // query part.
                route += "?photoUrl=${android.net.Uri.encode(photoUrl)}"
            }
            return route
        }
    }
}
