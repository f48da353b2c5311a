/*
 * Holds constants shared across the app: server endpoint addresses and string keys. Each address
 * is built by appending a fixed path to ipAddr. TAG_ACT_ID is also the activity_id column name in
 * DatabaseHandler's SQL, so its value has to match the table schema there.
 */
package my.gov.zalnelor.combis.com.appreka.combis.database;

public class PublicVar {

    /**
     * All endpoint URLs below are built from this base, so changing it moves every call to the new
     * server. The system property combis.server sets it, before this class first loads.
     */
    public static final String ipAddr = System.getProperty("combis.server", "https://combis.infosihat.gov.my/combi-rest");

    /**
     * Each URL is computed once when the class loads, from ipAddr as it stands at that moment.
     * With the default base, urlLogin is that base followed by /public/api/login.
     */
    public static final String urlChkVersion = ipAddr + "/public/api/mobileVersion";

    public static final String urlLogin = ipAddr + "/public/api/login";
    public static final String urlGetActivity = ipAddr + "/public/api/enquireCombiActivityStatus";
    public static final String urlSendActivity = ipAddr + "/public/api/submitCombiActivity";
    public static final String urlSendApproval = ipAddr + "/public/api/approveCombiActivity";
    public static final String urlSendImageDetail = ipAddr + "/public/api/uploadImage";

    public static final String TAG_TAHUN = "year";
    public static final String TAG_BULAN = "month";
    public static final String TAG_NAME = "name";
    /**
     * Unlike the neighbouring keys, this holds a dotted version number rather than a field name.
     */
    public static final String TAG_VER = "1.10.0";

    public static final String TAG_VERSION = "version";

    public static final String TAG_SUCCESS = "success";
    public static final String TAG_PAGE = "pagination";
    public static final String TAG_MAX_PAGE = "max_page";
    public static final String TAG_USER_ID = "user_id";
    public static final String TAG_ROLE_ID = "role_id";

    public static final String TAG_DATE = "activity_date";
    /**
     * DatabaseHandler uses this as the column name in its update, delete and select WHERE clauses
     * and in ORDER BY, so changing it without also changing the table breaks those queries.
     */
    public static final String TAG_ACT_ID = "activity_id";
    public static final String TAG_ACT_ID2 = "id";
    public static final String TAG_NOTES = "notes";
    public static final String TAG_COMBI_ID = "combi_id";
    public static final String TAG_STATUS = "status";
    public static final String TAG_REJECT_COMMENT = "comment";
    public static final String TAG_DAERAH_ID = "daerah_id";
    public static final String TAG_DAERAH = "daerah_name";
    public static final String TAG_LOKALITI = "locality_name";
    public static final String TAG_PRO_PIC = "profile_picture";

    public static final String TAG_OS = "os";
    public static final String TAG_AEDES = "aedes_idx";
    public static final String TAG_BRETEAU = "breteau_idx";
    public static final String TAG_DENGGI = "denggi";
    public static final String TAG_WABAK = "wabak";
    public static final String TAG_WABAK_KAWAL = "wabak_kawal";
    public static final String TAG_HOTSPOT = "hotspot";

    public static final String TAG_ACTIVITIES = "activities";
    public static final String TAG_CAD = "cad";
    public static final String TAG_DAFTAR_PROMO = "daftar_promo";

    /**
     * Same value as TAG_ACT_ID, but declared separately, so changing one leaves the other as it
     * was.
     */
    public static final String TAG_CAD_ID = "activity_id";
    public static final String TAG_CAD_BIL = "bilangan";
    public static final String TAG_CAD_SESI = "bilangan_sesi";
    public static final String TAG_CAD_KEHADRIRAN = "kehadiran";
    public static final String TAG_CAD_CAPTION = "picture_caption";
    public static final String TAG_CAD_PIC = "picture_path";

}
