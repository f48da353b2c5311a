/*
 * Holds one record of activity data as an integer id plus 39 string fields, with no behaviour
 * beyond storing and returning values. The fields are public, and each also has a getter and
 * setter, so direct access and accessors read and write the same state. Callers fill an instance
 * in one of three ways: the empty constructor followed by setters, the full constructor with the
 * id, or the constructor without the id, which leaves the id at 0. Nothing here parses, trims or
 * checks a value, so empty strings, nulls and non-numeric text in count fields are all kept as
 * given.
 */
package my.gov.zalnelor.combis.com.appreka.combis.database;

public class ActivityObject {

    /**
     * Only the id is a primitive, so it defaults to 0 rather than null whenever the constructor
     * without an id or the empty constructor is used.
     */
    public int activityId;
    /**
     * These five header strings come first in both constructor parameter lists and in the same
     * order, ahead of the counts.
     */
    public String combiName, combiId, createDate, bulan, tahun;
    /**
     * The eight xtvt values are single entries with no companion field, unlike the activ entries
     * below, which come in pairs.
     */
    public String xtvt1Bil, xtvt2Bil, xtvt3Bil, xtvt4Bil, xtvt5Bil, xtvt6Bil, xtvt7Bil, xtvt8Bil;
    /**
     * Each activ number from 1 to 12 has a Bil and a hadir field, and the constructors take them
     * alternately: Bil first, then hadir.
     */
    public String activ1Bil, activ1hadir, activ2Bil, activ2hadir, activ3Bil, activ3hadir, activ4Bil, activ4hadir, activ5Bil, activ5hadir;
    public String activ6Bil, activ6hadir, activ7Bil, activ7hadir, activ8Bil, activ8hadir, activ9Bil, activ9hadir, activ10Bil, activ10hadir;
    /**
     * activ12Nyatakan belongs only to slot 12 and sits between activ12hadir and status in both
     * constructors, so slot 12 takes three arguments where the others take two.
     */
    public String activ11Bil, activ11hadir, activ12Bil, activ12hadir, activ12Nyatakan, status;

    /**
     * Leaves every String field null and activityId at 0; callers using this form must set each
     * field they need through setters or direct assignment.
     */
    public ActivityObject() {
    }

    /**
     * Takes the int id followed by 39 strings, 40 parameters in all. Because every string
     * parameter has the same type, passing two adjacent arguments in the wrong order still
     * compiles and silently stores values in the wrong fields.
     */
    public ActivityObject(int activityId, String combiName, String combiId, String createDate, String bulan, String tahun, String xtvt1Bil,
                          String xtvt2Bil, String xtvt3Bil, String xtvt4Bil, String xtvt5Bil, String xtvt6Bil, String xtvt7Bil, String xtvt8Bil, String activ1Bil,
                          String activ1hadir, String activ2Bil, String activ2hadir, String activ3Bil, String activ3hadir, String activ4Bil, String activ4hadir,
                          String activ5Bil, String activ5hadir, String activ6Bil, String activ6hadir, String activ7Bil, String activ7hadir, String activ8Bil,
                          String activ8hadir, String activ9Bil, String activ9hadir, String activ10Bil, String activ10hadir, String activ11Bil, String activ11hadir,
                          String activ12Bil, String activ12hadir, String activ12Nyatakan, String status) {
        // For example, a call whose 15th argument is "5" and whose 16th is "3" stores activ1Bil as
        // "5" and activ1hadir as "3"; swapping them would be accepted without any error.
        this.activityId = activityId;
        this.combiName = combiName;
        this.combiId = combiId;
        this.createDate = createDate;
        this.bulan = bulan;
        this.tahun = tahun;
        this.xtvt1Bil = xtvt1Bil;
        this.xtvt2Bil = xtvt2Bil;
        this.xtvt3Bil = xtvt3Bil;
        this.xtvt4Bil = xtvt4Bil;
        this.xtvt5Bil = xtvt5Bil;
        this.xtvt6Bil = xtvt6Bil;
        this.xtvt7Bil = xtvt7Bil;
        this.xtvt8Bil = xtvt8Bil;
        this.activ1Bil = activ1Bil;
        this.activ1hadir = activ1hadir;
        this.activ2Bil = activ2Bil;
        this.activ2hadir = activ2hadir;
        this.activ3Bil = activ3Bil;
        this.activ3hadir = activ3hadir;
        this.activ4Bil = activ4Bil;
        this.activ4hadir = activ4hadir;
        this.activ5Bil = activ5Bil;
        this.activ5hadir = activ5hadir;
        this.activ6Bil = activ6Bil;
        this.activ6hadir = activ6hadir;
        this.activ7Bil = activ7Bil;
        this.activ7hadir = activ7hadir;
        this.activ8Bil = activ8Bil;
        this.activ8hadir = activ8hadir;
        this.activ9Bil = activ9Bil;
        this.activ9hadir = activ9hadir;
        this.activ10Bil = activ10Bil;
        this.activ10hadir = activ10hadir;
        this.activ11Bil = activ11Bil;
        this.activ11hadir = activ11hadir;
        this.activ12Bil = activ12Bil;
        this.activ12hadir = activ12hadir;
        this.activ12Nyatakan = activ12Nyatakan;
        this.status = status;
    }

    /**
     * Same order as the full constructor but without the leading id, so argument 1 is combiName.
     * It suits a record whose id is not known yet.
     */
    public ActivityObject(String combiName, String combiId, String createDate, String bulan, String tahun, String xtvt1Bil, String xtvt2Bil,
                          String xtvt3Bil, String xtvt4Bil, String xtvt5Bil, String xtvt6Bil, String xtvt7Bil, String xtvt8Bil, String activ1Bil,
                          String activ1hadir, String activ2Bil, String activ2hadir, String activ3Bil, String activ3hadir, String activ4Bil,
                          String activ4hadir, String activ5Bil, String activ5hadir, String activ6Bil, String activ6hadir, String activ7Bil,
                          String activ7hadir, String activ8Bil, String activ8hadir, String activ9Bil, String activ9hadir, String activ10Bil,
                          String activ10hadir, String activ11Bil, String activ11hadir, String activ12Bil, String activ12hadir, String activ12Nyatakan,
                          String status) {
        // activityId is never assigned here, so it keeps the default 0 until setActivityId is
        // called or the field is written directly.
        this.combiName = combiName;
        this.combiId = combiId;
        this.createDate = createDate;
        this.bulan = bulan;
        this.tahun = tahun;
        this.xtvt1Bil = xtvt1Bil;
        this.xtvt2Bil = xtvt2Bil;
        this.xtvt3Bil = xtvt3Bil;
        this.xtvt4Bil = xtvt4Bil;
        this.xtvt5Bil = xtvt5Bil;
        this.xtvt6Bil = xtvt6Bil;
        this.xtvt7Bil = xtvt7Bil;
        this.xtvt8Bil = xtvt8Bil;
        this.activ1Bil = activ1Bil;
        this.activ1hadir = activ1hadir;
        this.activ2Bil = activ2Bil;
        this.activ2hadir = activ2hadir;
        this.activ3Bil = activ3Bil;
        this.activ3hadir = activ3hadir;
        this.activ4Bil = activ4Bil;
        this.activ4hadir = activ4hadir;
        this.activ5Bil = activ5Bil;
        this.activ5hadir = activ5hadir;
        this.activ6Bil = activ6Bil;
        this.activ6hadir = activ6hadir;
        this.activ7Bil = activ7Bil;
        this.activ7hadir = activ7hadir;
        this.activ8Bil = activ8Bil;
        this.activ8hadir = activ8hadir;
        this.activ9Bil = activ9Bil;
        this.activ9hadir = activ9hadir;
        this.activ10Bil = activ10Bil;
        this.activ10hadir = activ10hadir;
        this.activ11Bil = activ11Bil;
        this.activ11hadir = activ11hadir;
        this.activ12Bil = activ12Bil;
        this.activ12hadir = activ12hadir;
        this.activ12Nyatakan = activ12Nyatakan;
        // status is the last parameter in both constructors; a call with one argument missing
        // shifts every later value by one position, but the compiler reports an error only if the
        // total count is wrong.
        this.status = status;
    }

    /**
     * Returns the stored int directly; 0 can mean either a record built without an id or one
     * explicitly given 0.
     */
    public int getActivityId() {
        return activityId;
    }

    /**
     * Accepts any int, including zero and negative values, with no range check.
     */
    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getCombiName() {
        return combiName;
    }

    public void setCombiName(String combiName) {
        this.combiName = combiName;
    }

    public String getCombiId() {
        return combiId;
    }

    public void setCombiId(String combiId) {
        this.combiId = combiId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the same String reference that was stored. Java strings are immutable, so sharing
     * the reference cannot change this object.
     */
    public String getBulan() {
        return bulan;
    }

    public void setBulan(String bulan) {
        this.bulan = bulan;
    }

    public String getTahun() {
        return tahun;
    }

    /**
     * Stores the value exactly as given, so a null or empty string replaces whatever was held
     * before.
     */
    public void setTahun(String tahun) {
        this.tahun = tahun;
    }

    /**
     * The eight xtvt getters and setters only pass values through; they perform no numeric
     * conversion even though the values are held as strings.
     */
    public String getXtvt1Bil() {
        return xtvt1Bil;
    }

    public void setXtvt1Bil(String xtvt1Bil) {
        this.xtvt1Bil = xtvt1Bil;
    }

    public String getXtvt2Bil() {
        return xtvt2Bil;
    }

    public void setXtvt2Bil(String xtvt2Bil) {
        this.xtvt2Bil = xtvt2Bil;
    }

    public String getXtvt3Bil() {
        return xtvt3Bil;
    }

    public void setXtvt3Bil(String xtvt3Bil) {
        this.xtvt3Bil = xtvt3Bil;
    }

    public String getXtvt4Bil() {
        return xtvt4Bil;
    }

    public void setXtvt4Bil(String xtvt4Bil) {
        this.xtvt4Bil = xtvt4Bil;
    }

    public String getXtvt5Bil() {
        return xtvt5Bil;
    }

    public void setXtvt5Bil(String xtvt5Bil) {
        this.xtvt5Bil = xtvt5Bil;
    }

    public String getXtvt6Bil() {
        return xtvt6Bil;
    }

    public void setXtvt6Bil(String xtvt6Bil) {
        this.xtvt6Bil = xtvt6Bil;
    }

    public String getXtvt7Bil() {
        return xtvt7Bil;
    }

    public void setXtvt7Bil(String xtvt7Bil) {
        this.xtvt7Bil = xtvt7Bil;
    }

    public String getXtvt8Bil() {
        return xtvt8Bil;
    }

    public void setXtvt8Bil(String xtvt8Bil) {
        this.xtvt8Bil = xtvt8Bil;
    }

    /**
     * The activ accessors pair up by number, so updating a Bil value leaves its matching hadir
     * value unchanged unless that is set separately.
     */
    public String getActiv1Bil() {
        return activ1Bil;
    }

    public void setActiv1Bil(String activ1Bil) {
        this.activ1Bil = activ1Bil;
    }

    public String getActiv1hadir() {
        return activ1hadir;
    }

    public void setActiv1hadir(String activ1hadir) {
        this.activ1hadir = activ1hadir;
    }

    public String getActiv2Bil() {
        return activ2Bil;
    }

    public void setActiv2Bil(String activ2Bil) {
        this.activ2Bil = activ2Bil;
    }

    public String getActiv2hadir() {
        return activ2hadir;
    }

    public void setActiv2hadir(String activ2hadir) {
        this.activ2hadir = activ2hadir;
    }

    public String getActiv3Bil() {
        return activ3Bil;
    }

    public void setActiv3Bil(String activ3Bil) {
        this.activ3Bil = activ3Bil;
    }

    public String getActiv3hadir() {
        return activ3hadir;
    }

    public void setActiv3hadir(String activ3hadir) {
        this.activ3hadir = activ3hadir;
    }

    public String getActiv4Bil() {
        return activ4Bil;
    }

    public void setActiv4Bil(String activ4Bil) {
        this.activ4Bil = activ4Bil;
    }

    public String getActiv4hadir() {
        return activ4hadir;
    }

    public void setActiv4hadir(String activ4hadir) {
        this.activ4hadir = activ4hadir;
    }

    public String getActiv5Bil() {
        return activ5Bil;
    }

    public void setActiv5Bil(String activ5Bil) {
        this.activ5Bil = activ5Bil;
    }

    public String getActiv5hadir() {
        return activ5hadir;
    }

    public void setActiv5hadir(String activ5hadir) {
        this.activ5hadir = activ5hadir;
    }

    public String getActiv6Bil() {
        return activ6Bil;
    }

    public void setActiv6Bil(String activ6Bil) {
        this.activ6Bil = activ6Bil;
    }

    public String getActiv6hadir() {
        return activ6hadir;
    }

    public void setActiv6hadir(String activ6hadir) {
        this.activ6hadir = activ6hadir;
    }

    public String getActiv7Bil() {
        return activ7Bil;
    }

    public void setActiv7Bil(String activ7Bil) {
        this.activ7Bil = activ7Bil;
    }

    public String getActiv7hadir() {
        return activ7hadir;
    }

    public void setActiv7hadir(String activ7hadir) {
        this.activ7hadir = activ7hadir;
    }

    public String getActiv8Bil() {
        return activ8Bil;
    }

    public void setActiv8Bil(String activ8Bil) {
        this.activ8Bil = activ8Bil;
    }

    public String getActiv8hadir() {
        return activ8hadir;
    }

    public void setActiv8hadir(String activ8hadir) {
        this.activ8hadir = activ8hadir;
    }

    public String getActiv9Bil() {
        return activ9Bil;
    }

    public void setActiv9Bil(String activ9Bil) {
        this.activ9Bil = activ9Bil;
    }

    public String getActiv9hadir() {
        return activ9hadir;
    }

    public void setActiv9hadir(String activ9hadir) {
        this.activ9hadir = activ9hadir;
    }

    public String getActiv10Bil() {
        return activ10Bil;
    }

    public void setActiv10Bil(String activ10Bil) {
        this.activ10Bil = activ10Bil;
    }

    public String getActiv10hadir() {
        return activ10hadir;
    }

    public void setActiv10hadir(String activ10hadir) {
        this.activ10hadir = activ10hadir;
    }

    public String getActiv11Bil() {
        return activ11Bil;
    }

    public void setActiv11Bil(String activ11Bil) {
        this.activ11Bil = activ11Bil;
    }

    public String getActiv11hadir() {
        return activ11hadir;
    }

    public void setActiv11hadir(String activ11hadir) {
        this.activ11hadir = activ11hadir;
    }

    public String getActiv12Bil() {
        return activ12Bil;
    }

    public void setActiv12Bil(String activ12Bil) {
        this.activ12Bil = activ12Bil;
    }

    public String getActiv12hadir() {
        return activ12hadir;
    }

    public void setActiv12hadir(String activ12hadir) {
        this.activ12hadir = activ12hadir;
    }

    /**
     * Returns null unless a constructor or the setter supplied a value, since no other code in the
     * class assigns this field.
     */
    public String getActiv12Nyatakan() {
        return activ12Nyatakan;
    }

    public void setActiv12Nyatakan(String activ12Nyatakan) {
        this.activ12Nyatakan = activ12Nyatakan;
    }

    /**
     * The class does not override equals or hashCode, so two instances with identical field values
     * still compare unequal unless they are the same object.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Replaces status directly with no check against a fixed set of values; any string, empty or
     * null, is kept.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
