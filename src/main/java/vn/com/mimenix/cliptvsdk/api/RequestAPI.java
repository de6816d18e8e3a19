/*
 * Declares the Retrofit endpoints the SDK calls. Each one is a form-encoded POST whose fields come
 * from a map the caller builds, and whose reply arrives as an RxJava Observable of a VegaObject.
 * Relative paths resolve against whichever base URL the caller's ApiService is built with. In the
 * shown fragments a salt request comes first, and its data is passed through flatMap into the
 * signed request that follows, such as getOtp or confirm.
 */
package vn.com.mimenix.cliptvsdk.api;

import com.vn.fa.base.model.VegaObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RequestAPI {


	/**
	 * Base URL the login fragments build their ApiService with; the trailing slash lets Retrofit
	 * append the relative paths below.
	 */
	String BASE_URL_TV = "https://account-api.example/";
	String BASE_URL_BILLING ="https://billing-api.example/";

	@FormUrlEncoded
	@POST("authenticate")
	Observable<VegaObject<String>> getOtp(@FieldMap Map<String, String> params);

	/**
	 * Returns the salt in its data field. Callers put that string into the signature of the next
	 * request, so this call must finish before that request's body can be built.
	 */
	@FormUrlEncoded
	@POST("authorize/salt/")
	Observable<VegaObject<String>> getSalt(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("verifyauthenticate")
	Observable<VegaObject<String>> confirm(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("authorize/refreshtoken")
	Observable<VegaObject<String>> refreshToken(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("authorize/login/")
	Observable<VegaObject<String>> doLoginClipWithPassword(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("card_addcoin")
	Observable<VegaObject<String>> addCard(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("visa_addcoin")
	Observable<VegaObject<String>> addVisa(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("logout")
	Observable<VegaObject<String>> doLogout(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("GetID")
	Observable<VegaObject<String>> checkExistPhone(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("changepwd")
	Observable<VegaObject> changePassword(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("changemobile")
	Observable<VegaObject<String>> sendOtpChangePhone(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("verifymobile")
	Observable<VegaObject<String>> verifyOtpChangePhone(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("VerifyOtpReg")
	Observable<VegaObject<String>> doConfirmOtpToRegister(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("ResetPwd")
	Observable<VegaObject<String>> doConfirmOtpToResetPassword(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("getprofile")
	Observable<VegaObject<String>> autoLogin(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("Authorize/sendotp")
	Observable<VegaObject<String>> getOtpToCancelLogin(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("Authorize/verifyotp")
	Observable<VegaObject<String>> confirmOtpToCancelLogin(@FieldMap Map<String, String> params);
}
