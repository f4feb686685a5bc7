/*
 * Declares the Retrofit endpoints the app calls. Each method returns an unexecuted Call that a
 * Retrofit instance turns into an HTTP request, and the JSON body is parsed into the matching
 * response class. Every method takes its address through @Url, so the caller picks the full or
 * relative path for each call, and takes a header map that applies to that one request.
 * Form-encoded methods send plain string fields, multipart methods send RequestBody parts plus
 * file parts, and sync is the only GET and carries no body.
 */
package com.pk.gov.pitb.egadget.monitoring.network;

import com.pk.gov.pitb.egadget.monitoring.response.ForgotServerResponse;
import com.pk.gov.pitb.egadget.monitoring.response.LoginResponse;
import com.pk.gov.pitb.egadget.monitoring.response.Report;
import com.pk.gov.pitb.egadget.monitoring.response.ResponseListing;
import com.pk.gov.pitb.egadget.monitoring.response.SavePost;
import com.pk.gov.pitb.egadget.monitoring.response.ServerResponse;
import com.pk.gov.pitb.egadget.monitoring.response.SignUpResponse;
import com.pk.gov.pitb.egadget.monitoring.response.SyncResponse;
import com.pk.gov.pitb.egadget.monitoring.response.UpdateProfileResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiService {
	
	@FormUrlEncoded
	@POST
	Call<ServerResponse> changePassword(@HeaderMap Map<String, String> headers, @Url String url,
	                                    @Field(value = "username") String username,
	                                    @Field(value = "password") String password,
	                                    @Field(value = "code") String code);

	/**
	 * Posts one string under the key data; its format is whatever the caller serialised, since
	 * nothing here shapes it.
	 */
	@FormUrlEncoded
	@POST
	Call<ServerResponse> delete(@HeaderMap Map<String, String> header, @Url String url,
	                            @Field(value = "data") String data);

	/**
	 * Takes the user_id and api_key pair that the User object from the login reply carries.
	 */
	@FormUrlEncoded
	@POST
	Call<ResponseListing> fetchList(@HeaderMap Map<String, String> headers, @Url String url,
	                                @Field(value = "user_id") String user_id,
	                                @Field(value = "api_key") String api_key);

	/**
	 * Sends only the username, and the reply is parsed into ForgotServerResponse rather than plain
	 * ServerResponse.
	 */
	@FormUrlEncoded
	@POST
	Call<ForgotServerResponse> forgotPassword(@HeaderMap Map<String, String> headers, @Url String url,
	                                          @Field(value = "username") String username);

	/**
	 * On success the body parses into LoginResponse, which adds the user object and the entries
	 * list to the common status fields.
	 */
	@FormUrlEncoded
	@POST
	Call<LoginResponse> login(@HeaderMap Map<String, String> headers, @Url String url,
	                          @Field(value = "username") String username,
	                          @Field(value = "password") String password);

	/**
	 * The Report goes out as the part named data and is turned into a body by the converter
	 * registered with Retrofit. The two image parts have no name here because a MultipartBody.Part
	 * carries its own name and file, and Retrofit skips a null part, so either picture can be left
	 * out.
	 */
	@Multipart
	@POST
	Call<SavePost> save(@HeaderMap Map<String, String> headers, @Url String url,
	                    @Part(value = "data") Report report,
	                    @Part MultipartBody.Part image, @Part MultipartBody.Part image2);

	/**
	 * Each text value must already be wrapped in a RequestBody. The part names are the server's
	 * keys, so for example policeStationId goes out as thana_id and shopkeeper_identifier as
	 * identify_number.
	 */
	@Multipart
	@POST
	Call<SignUpResponse> signUp(@HeaderMap Map<String, String> headers, @Url String url,
	                            @Part(value = "user_name") RequestBody username,
	                            @Part(value = "password") RequestBody password,
	                            @Part(value = "cell_number") RequestBody phone,
	                            @Part(value = "district_id") RequestBody districtId,
	                            @Part(value = "thana_id") RequestBody policeStationId,
	                            @Part(value = "name") RequestBody name,
	                            @Part(value = "cnic") RequestBody cnic,
	                            @Part(value = "identify_type") RequestBody shopkeeper_identify_type,
	                            @Part(value = "identify_number") RequestBody shopkeeper_identifier,
	                            @Part(value = "ntn") RequestBody ntn,
	                            @Part(value = "shop_name") RequestBody shop_name,
	                            @Part(value = "email") RequestBody email,
	                            @Part(value = "market_name") RequestBody market_name,
	                            @Part(value = "shop_address") RequestBody shop_address,
	                            @Part MultipartBody.Part photo);

	@GET
	Call<SyncResponse> sync(@HeaderMap Map<String, String> headers, @Url String url);

	/**
	 * Mirrors signUp, with user_id and api_key in place of user_name and password, and sends no
	 * identify_number part.
	 */
	@Multipart
	@POST
	Call<UpdateProfileResponse> updateProfile(@HeaderMap Map<String, String> headers, @Url String url,
	                                          @Part(value = "user_id") RequestBody user_id,
	                                          @Part(value = "api_key") RequestBody api_key,
	                                          @Part(value = "cell_number") RequestBody cell_number,
	                                          @Part(value = "district_id") RequestBody district_id,
	                                          @Part(value = "thana_id") RequestBody thana_id,
	                                          @Part(value = "name") RequestBody name,
	                                          @Part(value = "cnic") RequestBody cnic,
	                                          @Part(value = "identify_type") RequestBody shopkeeper_identify_type,
	                                          @Part(value = "ntn") RequestBody ntn,
	                                          @Part(value = "shop_name") RequestBody shop_name,
	                                          @Part(value = "email") RequestBody email,
	                                          @Part(value = "market_name") RequestBody market_name,
	                                          @Part(value = "shop_address") RequestBody shop_address,
	                                          @Part MultipartBody.Part photo);

	/**
	 * Sends the one-time code under the key otp together with the credentials; the reply holds
	 * only the common status fields.
	 */
	@FormUrlEncoded
	@POST
	Call<ServerResponse> verifyAccount(@HeaderMap Map<String, String> headers, @Url String url,
	                                   @Field(value = "username") String username,
	                                   @Field(value = "password") String password,
	                                   @Field(value = "otp") String otp);
}
