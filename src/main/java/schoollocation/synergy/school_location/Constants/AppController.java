/*
 * Process-wide holder of values shared between screens. The Android Application object keeps plain
 * fields for the life of the app process, and screens read and write them through getter and
 * setter pairs. UpdateSchool, for example, casts getApplication() and reads the school code and
 * three names. Nothing is saved to storage, so every value is lost when the process ends. Most
 * pairs map one-to-one to a field, but several use a field whose name differs from the method's,
 * so go by each method body.
 */
package schoollocation.synergy.school_location.Constants;

import android.app.Application;

/**
 * The cast in UpdateSchool works only when this class is the Application the app runs with;
 * otherwise it throws ClassCastException.
 */
public class AppController extends Application {

    /**
     * The numeric fields start at zero, so getCurrentlatitude and getCurrentlongitude return 0.0
     * until a setter runs, and 0.0 is also a valid coordinate.
     */
    private double mainlatitude, currentlatitude, currentlongituted;
    private String ipAddress, jobDate, nationality;

    /**
     * orderID is the only field in this list given a start value, "", so getMailid returns an
     * empty string rather than null before setMailid is called; the other fields here start as
     * null.
     */
    private String pickupTime, pickupLocation, distance, dropTime, amount,
            customerPhoneNo, customerName, orderNumber, jobType, vecType, commadNo,
            commandId, dropLocation, pickupLatitute, pickupLongitute,
            dropLatitute, dropLongitute, orderID = "", serverUrl;

    private long tripWatingTime;
    private double calculatedFare, tripWaitingFare;
    /**
     * userID also starts as "", so getUserID never returns null before a set; the rest of this
     * list start as null.
     */
    private String userID = "",
            locaton, GSMID, pickAddress, dropAddress, ptime, tran_next;
    private String activity_title;
    /**
     * These four fields are package-private, so classes in this package can read them directly as
     * well as through the getters at the end of the class.
     */
    String GRMP_NAME;
    String BLOCK_NAME;
    String SCHOOL_NAME;
    String schoolcode;
    private float totalFare;
    private float nightfare;

    private String offertype;
    private String offertypevalue;
    private String activity_code;

    int myTran;

    /**
     * Also package-private; Name is the field behind setTeacherName and getTeacherName.
     */
    String pari, latitude, longitude, IMEI, MobileNumber, Name, Designation,
            School, Block, plainCode, videoLink, topic, lessonGoal,teachercode;
    String studentPresentData;

    /**
     * Returns the Name field; there is no separate teacherName field.
     */
    public String getTeacherName() {
        return Name;
    }

    public void setTeacherName(String teacherName) {
        this.Name = teacherName;
    }
    public String getteachercode() {
        return teachercode;
    }

    public void setteachercode(String teachercode) {
        this.teachercode = teachercode;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.MobileNumber = mobileNumber;
    }

    public String getBlock() {
        return Block;
    }

    public void setBlock(String block) {
        this.Block = block;
    }

    public String getSchool() {
        return School;
    }

    public void setSchool(String school) {
        this.School = school;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        this.Designation = designation;
    }


    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }



    String currentDay, trainingType;

    /**
     * These latitude and longitude strings are separate from the double fields currentlatitude and
     * currentlongituted, so setting one pair leaves the other unchanged.
     */
    public void setlatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getlatitude() {
        return latitude;
    }

    public void setlongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getlongitude() {
        return longitude;
    }

    public void setpari(String pari) {
        this.pari = pari;
    }

    public String getpari() {
        return pari;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Stores into vecType, which getvechile returns.
     */
    public void setvechile(String vtype) {
        vecType = vtype;
    }

    public String getvechile() {
        return vecType;
    }

    public String getPickAddress() {
        return pickAddress;
    }

    public void setPickAddress(String mPickAddress) {
        pickAddress = mPickAddress;
    }

    public String getDropAddress() {
        return dropAddress;
    }

    public void setDropAddress(String mDropAddress) {
        dropAddress = mDropAddress;
    }

    public String getnational() {
        return nationality;
    }

    public void setnational(String nationality) {
        this.nationality = nationality;
    }

    /**
     * getMailid and setMailid share the orderID field.
     */
    public String getMailid() {
        return orderID;
    }

    public void setMailid(String orderID) {
        this.orderID = orderID;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String url) {
        serverUrl = url;
    }

    public String getCommadNo() {
        return commadNo;
    }

    public void setCommadNo(String commadNo) {
        this.commadNo = commadNo;
    }

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    /**
     * getpaswrd and setpaswrd read and write the orderNumber field.
     */
    public String getpaswrd() {
        return orderNumber;
    }

    public void setpaswrd(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhoneNo() {
        return customerPhoneNo;
    }

    public void setCustomerPhoneNo(String cuostmerPhoneNo) {
        this.customerPhoneNo = cuostmerPhoneNo;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String mPickupTime) {
        pickupTime = mPickupTime;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(String mPickupLocation) {
        pickupLocation = mPickupLocation;
    }

    public String getDropLocation() {
        return dropLocation;
    }

    public void setDropLocation(String mDropLocation) {
        dropLocation = mDropLocation;
    }

    /**
     * Pairs with getDistance below; both use the distance field.
     */
    public void setJobDistance(String distance) {
        this.distance = distance;
    }

    public void setDropTime(String mDropTime) {
        dropTime = mDropTime;
    }

    public void setAmount(String mAmount) {
        amount = mAmount;
    }

    public String getDropTime() {
        return dropTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getJobDate() {
        return jobDate;
    }

    public String getDistance() {
        return distance;
    }

    public String getPickupLatitute() {
        return pickupLatitute;
    }

    public void setPickupLatitute(String mPickupLatitute) {
        pickupLatitute = mPickupLatitute;
    }

    public String getPickupLongitute() {
        return pickupLongitute;
    }

    public void setPickupLongitute(String mPickupLongitute) {
        pickupLongitute = mPickupLongitute;
    }

    public String getDropLatitute() {
        return dropLatitute;
    }

    public void setDropLatitute(String mDropLatitute) {
        dropLatitute = mDropLatitute;
    }

    public String getDropLongitute() {
        return dropLongitute;
    }

    public void setDropLongitute(String mDropLongitute) {
        dropLongitute = mDropLongitute;
    }

    /**
     * Stored as a long in tripWatingTime; this class fixes no unit.
     */
    public void setTripWaitingTime(long mTripWatingTime) {
        tripWatingTime = mTripWatingTime;
    }

    public long getTripWaitingTime() {
        return tripWatingTime;
    }

    public void setCalculatedFare(double mCalculatedFare) {
        calculatedFare = mCalculatedFare;
    }

    public double getCalculatedFare() {
        return calculatedFare;
    }

    public void setIPaddress(String ipaddress) {
        this.ipAddress = ipaddress;
    }

    public String getIPaddress() {
        return ipAddress;
    }

    public void setTripWaitingFare(double mWatingFare) {
        tripWaitingFare = mWatingFare;
    }

    public double getTripWaitingFare() {
        return tripWaitingFare;
    }


    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobType() {
        return jobType;
    }

    /**
     * ptime backs setPicktime and getPicktime and is separate from pickupTime, which setPickupTime
     * writes.
     */
    public void setPicktime(String picktime) {
        this.ptime = picktime;
    }

    public String getPicktime() {
        return ptime;
    }

    public void setCurrentlatitude(double currentlatitude) {
        this.currentlatitude = currentlatitude;
    }

    public double getCurrentlatitude() {
        return currentlatitude;
    }

    /**
     * Writes currentlongituted, the field getCurrentlongitude reads.
     */
    public void setCurrentlongitude(double currentlongitude) {
        this.currentlongituted = currentlongitude;
    }

    public double getCurrentlongitude() {
        return currentlongituted;
    }

    /**
     * nightfare and totalFare are float, while calculatedFare and tripWaitingFare are double;
     * moving a double value into these setters needs an explicit narrowing cast.
     */
    public void setnightfare(float nightfare) {
        this.nightfare = nightfare;
    }

    public float getnightfare() {
        return nightfare;
    }

    public void settotalfare(float totalfare) {
        this.totalFare = totalfare;
    }

    public float gettotalfare() {
        return totalFare;
    }


    public String getoffertype() {
        return offertype;
    }

    public void setoffertype(String offertype) {
        this.offertype = offertype;
    }

    public String getoffertypevalue() {
        return offertypevalue;
    }

    public void setoffertypevalue(String offertypevalue) {
        this.offertypevalue = offertypevalue;
    }

    public String getactivitycode() {
        return activity_code;
    }

    public void setactivitycode(String activity_code) {
        this.activity_code = activity_code;
    }

    public String getactivitytitle() {
        return activity_title;
    }

    public void setactivitytitle(String activity_title) {
        this.activity_title = activity_title;
    }

    public void setTranext(String tran_next) {
        this.tran_next = tran_next;
    }

    public String getTranext() {
        return tran_next;
    }

    /**
     * myTran is an int and reads 0 until this setter runs.
     */
    public void setMyTranNumber(int value) {
        myTran = value;
    }

    public int getMyTranNumber() {
        return myTran;
    }

    public void setGSMID(String GSMID) {
        this.GSMID = GSMID;
    }

    public String getGSMID() {
        return GSMID;
    }


    /**
     * Uses the locaton string, which is separate from the latitude and longitude strings.
     */
    public void setLOC(String locaton) {
        this.locaton = locaton;
    }

    public String getLOC() {
        return locaton;
    }

    public void setStudentPresentData(String studentPresentData) {
        this.studentPresentData = studentPresentData;
    }

    public String getStudentPresentData() {
        return studentPresentData;
    }

    public void setPlainCode(String plainCode) {
        this.plainCode = plainCode;
    }

    public void setTrainingType(String trainingType) {
        this.trainingType = trainingType;
    }

    public String getTrainingType() {
        return trainingType;
    }

    public String getPlainCode() {
        return plainCode;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getVideoLink() {
        return videoLink;
    }
    public void setTopic(String topic) {
        this.topic = topic;
    }
    public void setLessonGoal(String lessonGoal) {
        this.lessonGoal = lessonGoal;
    }

    /**
     * UpdateSchool sends this value as SCHCODE in its upload body, so it should be set before that
     * screen sends.
     */
    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    /**
     * UpdateSchool shows these names with ": " in front, so a name never set reads ": null".
     */
    public void setSCHOOL_NAME(String SCHOOL_NAME) {
        this.SCHOOL_NAME = SCHOOL_NAME;
    }
    public void setBLOCK_NAME(String BLOCK_NAME) {
        this.BLOCK_NAME = BLOCK_NAME;
    }
    public void setGRMP_NAME(String GRMP_NAME) {
        this.GRMP_NAME = GRMP_NAME;
    }
    public String getSCHOOL_NAME() {
        return SCHOOL_NAME;
    }
    public String getBLOCK_NAME() {
        return BLOCK_NAME;
    }
    public String getGRMP_NAME() {
        return GRMP_NAME;
    }
}
