/*
 * Builds and keeps one Retrofit client for the backend API and holds the static state its calls
 * share: the bearer token, when it was last set, and the image folder addresses. Gson is set up so
 * that JSON null strings are read as empty strings and null fields are written out. An OkHttp
 * interceptor reads the current token on every request, so a new token from setToken reaches every
 * later call without rebuilding the client. getApiService creates the client on first use. When
 * asked to retry and the stored token is the marker failed_in_app, it checks connectivity and, if
 * connected, fetches and stores a new token asynchronously.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAboutUsListBatteryItem;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAboutUsListItem;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAgendaCtaEvent;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAgendaEvent;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAudioFileList;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompany;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModDeviceIdAndCompany;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModForm;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModGlassAlpaTotaal;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModGuestbookReview;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModHomeSliderImage;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModMenucardCategory;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModModule;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsArticle;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsCtaArticle;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNsMalfunction;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPictureCategory;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPrice;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPushDeviceRegistration;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPushNotification;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModRegisteredUser;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModReportMail;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModShoutboxMessage;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModShoutboxUser;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModStringAndCompanyId;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember2;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMemberCategory;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModVideoFileList;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebshopCategory;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebsiteListItem;
import nl.teltadex.bert_leistra_era_makelaardij.AppUtils.ConnectivityCheckTask;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * Static class to connect to the backend API
 */
public class ApiClient {
    /**
     * The address of the settlement's image folder, and of the folder that holds the settlements'
     * folders and the module icons; AppDataSync sets them.
     */
    public static String settlementImagesUrl = "";
    public static String imagesUrl = "";
    /**
     * Null until the first getApiService call builds it; every later call returns this same
     * instance.
     */
    private static ModApi apiService;

    /**
     * Starts empty, so any request sent before setToken carries the header "Bearer " with nothing
     * after it. getApiService treats the value failed_in_app as the signal to fetch a new token.
     */
    private static String bearerToken = "";
    /**
     * Epoch milliseconds of the last setToken call; 0 means setToken has not run since the class
     * was loaded.
     */
    public static long lastTokenTime = 0;

    /**
     * The addresses of the company's servers: the API, and the two that serve the images. Each can
     * be pointed elsewhere with a Java system property of the same name.
     */
    public static final String backendUrl = System.getProperty("backend.url", "https://backend.example:4000");
    /**
     * These are static finals, so each property is read once when the class initializes; setting
     * it later has no effect on requests.
     */
    public static final String portalUrl = System.getProperty("portal.url", "https://portal.example:4000");
    public static final String mediaServerUrl = System.getProperty("media.server.url", "https://media-server.example:4000");

    /**
     * Endpoints of the backend API
     */
    public interface ModApi {
        /**
         * The authorization interceptor also runs on this call and attaches whatever token is
         * stored at that moment. During a retry that is "Bearer failed_in_app". The String reply
         * is parsed by the Gson converter as a JSON string.
         */
        @GET("/api/Mod/Token/?apiKey=YOUR_API_KEY")
        Call<String> getToken();

        @GET("/api/Mod/G/News/{companyId}")
        Call<ArrayList<ModNewsArticle>> getNews(@Path("companyId") int companyId);

        /**
         * Path values are inserted into the URL and percent-encoded by Retrofit, so a device id
         * containing a slash cannot split the path.
         */
        @GET("/api/Mod/G/Interal/Registrations/Check/{companyId}/{deviceid}")
        Call<Integer> checkRegistration(@Path("companyId") int companyId, @Path("deviceid") String deviceId);

        /**
         * Everything, including the name and email address, travels in URL path segments; the POST
         * has no body.
         */
        @POST("/api/Mod/G/Interal/Registrations/Add/{companyid}/{fullname}/{emailaddress}/{deviceid}")
        Call<String> addRegistration(@Path("companyid") int companyId, @Path("fullname") String fullName, @Path("emailaddress") String emailAddress, @Path("deviceid") String deviceId);

        /**
         * Posts the form response to the API as a multipart request, including files
         *
         * @param formId form ID
         * @param json   The form field values, one part each, named by the field's hint
         * @param files  The actual files being uploaded.
         */
        @Multipart
        @POST("/api/Mod/G/Forms/Submit/WithFiles/{formId}")
        Call<ResponseBody> submitFormWithFiles(
                @Path("formId") int formId,
                @Part List<MultipartBody.Part> json,
                @PartMap Map<String, RequestBody> files
        );

        @GET("/api/Mod/Company/WithSettlements/{name}")
        Call<ArrayList<ModCompany>> getCompanyWithSettlements(@Path("name") String name);

        @GET("/api/Mod/Company/ForClient/{companyname}/{firstname}/{clientcode}/{deviceid}")
        Call<ArrayList<ModCompany>> getCompanyForClient(@Path("companyname") String companyName, @Path("firstname") String firstName, @Path("clientcode") String clientCode, @Path("deviceid") String deviceId);

        /**
         * The json map goes through the Gson converter into a single part named json. Each key of
         * the files map becomes the name of its own part.
         */
        @Multipart
        @POST("/api/Mod/G/NsMalfunctions/Submit")
        Call<String> submitNsMalfunction(
                @Part("json") Map<String, Object> json,
                @PartMap Map<String, RequestBody> files
        );

        /**
         * A POST is used for a lookup; because of serializeNulls, the body sends null fields
         * explicitly as JSON nulls.
         */
        @POST("/api/Mod/G/Shoutbox/Users/ByDeviceId/")
        Call<ModShoutboxUser> getShoutboxUserByDeviceId(@Body ModDeviceIdAndCompany modDeviceIdAndCompany);

        /**
         * Same layout as submitNsMalfunction: the model object is one part named json, and the
         * files follow under their own part names.
         */
        @Multipart
        @POST("/api/Mod/G/SendAlpaTotaalMailWithFiles/")
        Call<Boolean> sendAlpaTotaalMail(
                @Part("json") ModGlassAlpaTotaal modGlassAlpaTotaal,
                @PartMap Map<String, RequestBody> files
        );

        @POST("/api/Mod/G/Guestbook/Reviews/Add/")
        Call<String> addGuestbookReview(@Body ModGuestbookReview guestbookReview);

        @POST("/api/Mod/G/PushRegistrations")
        Call<ResponseBody> registerPush(@Body ModPushDeviceRegistration deviceRegistration);

        @POST("/api/Mod/G/RegisteredUsers/Add/")
        Call<String> addRegisteredUser(@Body ModRegisteredUser registeredUser);

        @POST("/api/Mod/G/ReportMail/")
        Call<ResponseBody> sendReportMail(@Body ModReportMail reportMail);

        @POST("/api/Mod/G/Shoutbox/Messages/")
        Call<String> postShoutboxMessage(@Body ModShoutboxMessage message);

        @POST("/api/Mod/G/Shoutbox/Users/")
        Call<Integer> addShoutboxUser(@Body ModShoutboxUser shoutboxUser);

        @POST("/api/Mod/G/Shoutbox/Users/ByName/")
        Call<ModShoutboxUser> getShoutboxUserByName(@Body ModStringAndCompanyId nameAndCompanyId);

        /**
         * The only list endpoint here that takes no company id.
         */
        @GET("/api/Mod/Module/")
        Call<ArrayList<ModModule>> getModules();

        @GET("/api/Mod/G/NewsCta/{companyId}")
        Call<ArrayList<ModNewsCtaArticle>> getNewsCta(@Path("companyId") int companyId);

        @POST("/api/Mod/G/Shoutbox/Users/Update")
        Call<Integer> updateShoutboxUser(@Body ModShoutboxUser shoutboxUser);

        @GET("/api/Mod/G/PictureCategory/{companyId}")
        Call<ArrayList<ModPictureCategory>> getPictureCategories(@Path("companyId") int companyId);

        @GET("/api/Mod/G/Team/{companyId}")
        Call<ArrayList<ModTeamMember>> getTeam(@Path("companyId") int companyId);

        @GET("/api/Mod/G/Team2/{companyId}")
        Call<ArrayList<ModTeamMember2>> getTeam2(@Path("companyId") int companyId);

        @GET("/api/Mod/G/Team4/{companyId}")
        Call<ArrayList<ModTeamMember2>> getTeam4(@Path("companyId") int companyId);

        /**
         * Returns one object rather than a list.
         */
        @GET("/api/Mod/G/Preferences/{companyId}")
        Call<ModAppPreference> getPreferences(@Path("companyId") int companyId);

        @GET("/api/Mod/G/PushNotifications/{companyId}")
        Call<ArrayList<ModPushNotification>> getPushNotifications(@Path("companyId") int companyId);

        @GET("/api/Mod/G/Webshop/{companyId}")
        Call<ArrayList<ModWebshopCategory>> getWebshop(@Path("companyId") int companyId);

        @GET("/api/Mod/G/Menucard/{companyId}")
        Call<ArrayList<ModMenucardCategory>> getMenucard(@Path("companyId") int companyId);

        @GET("/api/Mod/G/HomeSliderImages/{companyId}")
        Call<ArrayList<ModHomeSliderImage>> getHomeSliderImages(@Path("companyId") int companyId);

        @GET("/api/Mod/G/Shoutbox/Messages/{companyId}")
        Call<ArrayList<ModShoutboxMessage>> getShoutboxMessages(@Path("companyId") int companyId);

        @GET("/api/Mod/G/Shoutbox/Users/{companyId}")
        Call<ArrayList<ModShoutboxUser>> getShoutboxUsers(@Path("companyId") int companyId);

        @GET("/api/Mod/G/Forms/{companyId}")
        Call<ArrayList<ModForm>> getForms(@Path("companyId") int companyId);

        @GET("/api/Mod/G/Events/{companyId}")
        Call<ArrayList<ModAgendaEvent>> getEvents(@Path("companyId") int companyId);

        @GET("/api/Mod/G/Events/Cta/{companyId}")
        Call<ArrayList<ModAgendaCtaEvent>> getCtaEvents(@Path("companyId") int companyId);

        @GET("/api/Mod/G/Prices/{companyId}")
        Call<ArrayList<ModPrice>> getPrices(@Path("companyId") int companyId);

        @GET("/api/Mod/G/Guestbook/Reviews/{companyId}")
        Call<ArrayList<ModGuestbookReview>> getGuestbookReviews(@Path("companyId") int companyId);

        @GET("/api/Mod/G/WebsiteListItems/{companyId}")
        Call<ArrayList<ModWebsiteListItem>> getWebsiteListItems(@Path("companyId") int companyId);

        @GET("/api/Mod/G/TeamCategories/{companyId}")
        Call<ArrayList<ModTeamMemberCategory>> getTeamCategories(@Path("companyId") int companyId);

        @GET("/api/Mod/G/AboutUsItems/{companyId}")
        Call<ArrayList<ModAboutUsListItem>> getAboutUsItems(@Path("companyId") int companyId);

        @GET("/api/Mod/G/AboutUsBatteryItems/{companyId}")
        Call<ArrayList<ModAboutUsListBatteryItem>> getAboutUsBatteryItems(@Path("companyId") int companyId);

        @GET("/api/Mod/G/AudioFiles/{companyId}")
        Call<ArrayList<ModAudioFileList>> getAudioFiles(@Path("companyId") int companyId);

        @GET("/api/Mod/G/Videos/{companyId}")
        Call<ArrayList<ModVideoFileList>> getVideos(@Path("companyId") int companyId);

        @GET("/api/Mod/G/NsMalfunctions/{companyId}")
        Call<ArrayList<ModNsMalfunction>> getNsMalfunctions(@Path("companyId") int companyId);
    }

    /**
     * Class to make sure the JSON parsing does not crash when Strings are null, it will return blank Strings when they are null.
     */
    public static class NullSafeStringAdapter extends TypeAdapter<String> {
        /**
         * Writing goes through writeString and reading through readString, so each direction has a
         * single rule.
         */
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            writeString(out, value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            return readString(in);
        }

        public String readString(JsonReader in) throws IOException {
            // A JSON null is consumed and turned into "". Reading {"name":null} therefore sets
            // name to "" rather than null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return "";
            }
            // Numbers come back as their text (42 gives "42"); an object or array in a string
            // field makes the reader throw.
            return in.nextString();
        }

        public void writeString(JsonWriter out, String value) throws IOException {
            // Writing keeps null as JSON null, so the adapter is not symmetric. A null read from
            // the server becomes "", and "" is written back as "" rather than null.
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }
    }

    /**
     * Class that builds the NullSafeStringAdapter
     */
    public static class StringAdapterFactory<T> implements TypeAdapterFactory {
        /**
         * Returning null for any other type tells Gson to fall through to its other adapters. Only
         * the exact String class is matched.
         */
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() != String.class) {
                return null;
            }
            // A new adapter is created on each call; it has no fields, so no state is shared
            // between uses.
            return (TypeAdapter<T>) new NullSafeStringAdapter();
        }
    }

    /**
     * Interceptor to add the authorization header to each call
     */
    private static final Interceptor authInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // header() replaces any Authorization header already on the request. bearerToken is
            // read when each request is sent, not when the client is built.
            Request newRequest = chain.request().newBuilder().header("Authorization", "Bearer " + bearerToken).build();
            return chain.proceed(newRequest);
        }
    };

    /**
     * The exclusion strategy skips no field and no class, so every field, including nulls through
     * serializeNulls, is sent. The date pattern has no time-zone part.
     */
    private static final Gson gson = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return false;
                }

                @Override
                public boolean shouldSkipClass(Class<?> type) {
                    return false;
                }
            })
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .registerTypeAdapterFactory(new StringAdapterFactory())
            .create();

    /**
     * Updates the current token
     *
     * @param t The new token value
     */
    public static void setToken(String t) {
        bearerToken = t;

        // Stamps the time of every token change, including when the same value is set again.
        lastTokenTime = System.currentTimeMillis();
    }

    /**
     * Gets the ModApi via a singleton, if it does not exists it will be created
     *
     * @param context The context used to request a new token and show a message
     * @param retry   Whether a new token is requested when getting the previous one failed
     * @return The ModApi singleton object
     */
    public static ModApi getApiService(Context context, boolean retry) {
        // The client, timeouts and interceptors are fixed at first creation; later calls never
        // rebuild them, even if the token or the base address would need different settings.
        if (apiService == null) {
            Retrofit.Builder builder = new Retrofit.Builder();

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs the request line and the response status and size, not headers, so the
            // Authorization header is not written to the log.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Interceptors run in the order added, so logging sees the request after the
            // Authorization header is set. Connect and read each wait at most 60 seconds.
            apiService = builder
                    .client(new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .addInterceptor(authInterceptor)
                            .addInterceptor(loggingInterceptor)
                            .build()
                    )
                    .baseUrl(backendUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(ModApi.class);
        }

        // A refresh starts only when all three hold: retry is true, a context is given, and the
        // token equals failed_in_app. Any other token, including an empty one, returns the service
        // directly.
        if (retry) {
            if (context != null) {
                if (bearerToken.equals("failed_in_app")) {
                    // The refresh is asynchronous: this method returns before it finishes. Calls
                    // made on the returned service right away may still send the old marker.
                    ConnectivityCheckTask c = new ConnectivityCheckTask() {
                        @Override
                        protected void onPostExecute(Boolean connected) {
                            handleConnectivity(connected);
                        }

                        protected void handleConnectivity(Boolean connected) {
                            if (connected) {
                                // Passing retry false gets the already built service without
                                // starting a second connectivity check, so the token request does
                                // not recurse.
                                getApiService(context, false)
                                        .getToken()
                                        .enqueue(new Callback<String>() {
                                            @Override
                                            public void onResponse(Call<String> call, retrofit2.Response<String> resp) {
                                                try {
                                                    // resp.body() is the token parsed as a JSON string;
                                                    // for an error status it is null.
                                                    String token = resp.body();
                                                    // An error status has no body: it fails as a
                                                    // network failure does, and the marker stays.
                                                    if (token == null) {
                                                        onFailure(call, new IOException("HTTP " + resp.code() + " " + resp.message()));
                                                        return;
                                                    }

                                                    // From here every later request carries the new
                                                    // token, and lastTokenTime records when it arrived.
                                                    setToken(token);

                                                    // The toast appears only after a token was stored.
                                                    // If building it throws, the catch below prints the
                                                    // error, but the token is already saved.
                                                    Toast.makeText(context, context.getResources().getString(R.string.apc_handler_error), Toast.LENGTH_SHORT).show();
                                                } catch (Exception ee) {
                                                    ee.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<String> call, Throwable t) {
                                                // The failure is only printed. The marker stays in
                                                // place, so the next getApiService(context, true)
                                                // call tries again.
                                                t.printStackTrace();
                                            }
                                        });

                            }
                        }
                    };
                    // The context given to this method is passed on to the connectivity check; its
                    // result arrives in onPostExecute above.
                    c.execute(context);
                }
            }
        }


        // The same singleton is returned on every path, whether or not a token refresh was
        // started.
        return apiService;
    }
}
