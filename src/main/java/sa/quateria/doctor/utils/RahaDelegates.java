/*
 * Declares a Retrofit service for the backend, and every call returns Call<String>, so responses
 * come back as raw text. Fixed-path methods name a path relative to the base URL. Methods taking
 * @Url receive a path that the caller builds by filling the %s slots of the format constants, for
 * example with a patient id. JSON methods send Content-Type and Accept headers for JSON. The login
 * and multipart methods leave the body type to their encoding.
 */
package sa.quateria.doctor.utils;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.Articles;
import sa.quateria.doctor.bean.ERCAlertHistory;
import sa.quateria.doctor.bean.ERCStatusClosed;
import sa.quateria.doctor.bean.Medication;
import sa.quateria.doctor.bean.MessengerModel;
import sa.quateria.doctor.bean.Notes;
import sa.quateria.doctor.bean.Patient;

public interface RahaDelegates {

    /**
     * Holds the text form of each vital kind, with one field per Enums.VitalType constant name.
     * The field for the fetal heart sound holds the same text as the one for the fetal heart rate.
     */
    class VitalName {
        public static final String HEART_RATE = "HeartRate";
        public static final String BODY_CORE = "BodyCore";
        public static final String BLOOD_PRESSURE = "BloodPressure";
        public static final String BLOOD_GLUCOSE = "BloodGlucose";
        public static final String TEMPERATURE = "Temperature";
        public static final String BLOOD_OXYGEN = "BloodOxygen";
        public static final String FETAL_HEART_RATE = "FetalHeartRate";
        public static final String FETAL_HEART_SOUND = "FetalHeartRate";
        public static final String KICK_COUNT = "KickCount";
    }

    String GET_PATIENT_PICTURE = "media/%s/profilepic";
    String GET_PATIENT_PROFILE = "patient/%s/";
    String GET_VITAL = "vitals/%s/";
    String GET_STATS = "vitals/stats/";
    String GET_ARTICLES = "articles/";
    String GET_NOTES = "phr/%s/notes";
    String GET_LATEST_VITALS = "vitals/%s/latest";
    String GET_RHEUMATOLOGY_FORMS_LIST = "patients";
    String GET_RHEUMATOLOGY_FORM_BY_ID = "questionaire/patient?patientId=%s";
    /**
     * This template has no placeholder, so it can be used as is; String.format leaves it
     * unchanged.
     */
    String GET_ALL_GROUPS_PATIENTS_RHEUMATOLOGY_GROUP = "patients?group=Rheumatology";
    String GET_EMERGENCY_PATIENT_PROFILE = "patient/%s/ext";
    String GET_ALL_CONDITION = "phr/%s/conditions";
    String GET_ALL_ALLERGIES = "phr/%s/allergies";
    String GET_ALL_MEDICATION = "phr/%s/medications";
    String GET_ALL_PROCEDURES = "phr/%s/surgicalprocedures";
    String GET_ALL_FAMILY_HISTORY = "patient/%s/ext";
    String GET_ALL_LAB_REPORTS = "media/%s/labreports";
    /**
     * Two slots are filled in argument order, for example format(DOWNLOAD_VITAL_SOUND, "a", "b")
     * gives "clinicloud/a/b/downloadUrls".
     */
    String DOWNLOAD_VITAL_SOUND = "clinicloud/%s/%s/downloadUrls";


    @PUT("questionaire/update")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> putDoctorComments(@Body AnswerRheumatology answerRheumatology);

    @GET("articles/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getArticles();

    @POST("phr/note")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> postNotes(@Body Notes notes);

    /**
     * The group is sent as ?group=value, and Retrofit drops the parameter entirely when groupName
     * is null.
     */
    @GET("healthalerts")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getERCList(@Query("group") String groupName);

    @GET("patients")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getPatientsByGroup(@Query("group") String groupName);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getRheumatologyForm(@Url String url);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getProfilePicture(@Url String url);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getPatientProfile(@Url String url);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getDownloadUrl(@Url String url);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getNotes(@Url String url);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getAllRheumatologyForms(@Url String url);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getAllUsersRheumatologyForm(@Url String url);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getEmergencyPatientProfile(@Url String url);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getConditions(@Url String url);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getAllergies(@Url String url);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getMedications(@Url String url);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getFamilyHistory(@Url String url);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getLatestVitals(@Url String url);

    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getStatsByVital(@Url String url);

    /**
     * The three query parameters are appended to the given url, as in
     * ...?vitalName=HeartRate&fromDate=...&source=.... The primitive long fromDate is always sent,
     * while a null source is omitted.
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getVital(@Url String url,
                          @Query("vitalName") String vitalName,
                          @Query("fromDate") long fromDate,
                          @Query("source") String source);

    @GET("doctor")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getProfile();

    @POST("doctor")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> postProfile(@Body Patient patient);

    @GET("doctor/ext")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getProfileExt();

    /**
     * Because fromDate is a boxed Long, passing null leaves the fromDate parameter out of the
     * request.
     */
    @GET("user/activity")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getActivities(@Query("fromDate") Long fromDate);

    /**
     * Retrofit URL-encodes the id and substitutes it into {id}, so "12" requests articles/12.
     */
    @GET("articles/{id}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getArticlesById(@Path("id") String id);

    @FormUrlEncoded
    @POST("login")
    @Headers({"Accept: application/json"})
    Call<String> login(@Field("username") String username,
                                 @Field("password") String password);

    @GET("messages")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getMessageList();

    @GET("users")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getUserList();

    @GET("messages/sent")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getSentMessagesList();

    @GET("alert/{id}/notes")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> getERCAlertList(@Path("id") String id);


    /**
     * The path keeps its trailing slash, which differs from the other fixed paths.
     */
    @POST("message/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> sendMessage(@Body MessengerModel messengerModel);

    /**
     * The multipart body takes its part headers and content type from the MultipartBody.Part,
     * while fileType travels as a query parameter.
     */
    @Multipart
    @POST("media/upload")
    Call<String> uploadmedia(@Query("fileType") String type, @Part MultipartBody.Part file);

    /**
     * This method builds the same request as uploadmedia: the same endpoint, query and part.
     */
    @Multipart
    @POST("media/upload")
    Call<String> addDocument(@Query("fileType") String type, @Part MultipartBody.Part file);

    /**
     * PUT on healthalert carries the close status, while postHealthAlert uses POST on the same
     * path.
     */
    @PUT("healthalert")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> postCloseStatus(@Body ERCStatusClosed ercStatusClosed);

    /**
     * The id fills the path and the ERCAlertHistory travels as the JSON body.
     */
    @PUT("alert/{id}/note")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> postRemarks(@Path("id") String id, @Body ERCAlertHistory ercAlertHistory);

    @POST("healthalert")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> postHealthAlert(@Body ERCAlertHistory ercAlertHistory);

    /**
     * GcmRegModel resolves from this same package, so it needs no import.
     */
    @POST("device/gcm/registry")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> saveToken(@Body GcmRegModel gcmRegModel);

    @POST("article")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> addArticle(@Body Articles articles);

    @POST("phr/medication")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<String> addMedication(@Body Medication medication);


}
